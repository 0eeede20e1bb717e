/*
 * Replacement for the app's chat server, written for this project (the real one, an XMPP server with a
 * presence plugin, cannot be had here). It speaks the part of XMPP that the app's Smack 3.2.1 client
 * uses: a stream without SASL or TLS, non-SASL login (XEP-0078, plain password) checked against the
 * backend's users (UserID and the MD5 of the password) and doctors (DoctorID, see KnowledgeEndpoints),
 * presence, one-to-one messages, and messages kept for users who are not online until their next
 * presence. Every chat message is also archived in the backend for /contact/getUserMessage.
 * Beside it an HTTP server answers the presence query the app makes:
 * GET /plugins/presence/status?jid=NODE@DOMAIN&type=xml, whose first line says "online" or "offline".
 * Start: java server.ChatServer [BACKEND_PORT [XMPP_PORT [HTTP_PORT]]] (8080, 5222, 9090), which also
 * starts the backend; or ChatServer.start(backend, xmppPort, httpPort) in-process (0 = any free port).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs an XMPP listener and a small HTTP presence service on the loopback address, sharing account
 * data and the message archive with a BackendServer. Each accepted socket becomes a Session, read
 * on its own daemon thread by Parser, which hands back whole stanzas as Element trees. iq stanzas
 * carry login and roster, presence marks the session available, and messages go to route. Route,
 * synchronized on the chat server, stamps the sender and id, hands the body text to the backend's
 * archive under the backend's lock, then writes to each matching available session, or queues the
 * message until a session of the recipient next becomes available.
 */
public class ChatServer {

    private final BackendServer backend;
    private final ServerSocket listener;
    private final HttpServer http;
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    /** Messages for users who had no available session, by node. */
    private final Map<String, List<Element>> offline = new LinkedHashMap<String, List<Element>>();
    private int nextId = 1;

    private ChatServer(BackendServer backend, int xmppPort, int httpPort) throws IOException {
        this.backend = backend;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        listener = new ServerSocket(xmppPort, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/plugins/presence/status", this::presenceStatus);
    }

    public static ChatServer start(BackendServer backend, int xmppPort, int httpPort) throws IOException {
        final ChatServer server = new ChatServer(backend, xmppPort, httpPort);
        server.http.start();
        Thread accept = new Thread("chat accept") {
            public void run() {
                server.acceptLoop();
            }
        };
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = BackendServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        ChatServer chat = start(backend, args.length > 1 ? Integer.parseInt(args[1]) : 5222,
                args.length > 2 ? Integer.parseInt(args[2]) : 9090);
        System.out.println("backend on " + backend.address() + ", chat on port " + chat.port()
                + ", presence on http://127.0.0.1:" + chat.httpPort());
    }

    public int port() {
        return listener.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        try {
            listener.close();
        } catch (IOException e) {
            // already closed
        }
        for (Session session : sessions) {
            session.close();
        }
        http.stop(0);
    }

    /** True when the node (a UserID or DoctorID) has a session that announced itself available. */
    public boolean isAvailable(String node) {
        for (Session session : sessions) {
            if (node.equals(session.node) && session.available) {
                return true;
            }
        }
        return false;
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                final Session session = new Session(listener.accept());
                sessions.add(session);
                Thread reader = new Thread("chat session") {
                    public void run() {
                        session.run();
                    }
                };
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void presenceStatus(HttpExchange exchange) throws IOException {
        String jid = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("jid=")) {
                jid = URLDecoder.decode(pair.substring(4), "UTF-8");
            }
        }
        String node = jid.contains("@") ? jid.substring(0, jid.indexOf('@')) : jid;
        String reply = isAvailable(node)
                ? "<presence from=\"" + escape(jid) + "\"><status>online</status></presence>\n"
                : "<presence type=\"unavailable\" from=\"" + escape(jid) + "\"><status>offline</status></presence>\n";
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- accounts

    /** A user's or doctor's display name, or null when the node is no account. */
    private String account(String node) {
        synchronized (backend) {
            JSONObject user = backend.accounts.users.get(node);
            if (user != null) {
                String name = user.getString("TrueName");
                return name == null || name.isEmpty() ? user.getString("MobilePhone") : name;
            }
            JSONObject doctor = KnowledgeEndpoints.state(backend).doctor(node);
            return doctor == null ? null : doctor.getString("DoctorName");
        }
    }

    private boolean passwordMatches(String node, String password) {
        String hash;
        synchronized (backend) {
            JSONObject account = backend.accounts.users.get(node);
            if (account == null) {
                account = KnowledgeEndpoints.state(backend).doctor(node);
            }
            if (account == null) {
                return false;
            }
            hash = account.getString("Password");
        }
        return md5(password).equalsIgnoreCase(hash);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- routing

    private synchronized void route(Session from, Element message) {
        String to = message.attr("to");
        if (to == null) {
            return;
        }
        String node = to.contains("@") ? to.substring(0, to.indexOf('@')) : to;
        message.attrs.put("from", from.jid());
        if (message.attr("id") == null) {
            message.attrs.put("id", "s" + nextId++);
        }
        String name = account(node);
        if (name == null) {
            Element error = new Element("message");
            error.attrs.put("type", "error");
            error.attrs.put("from", to);
            error.attrs.put("id", message.attr("id"));
            error.children.add(errorElement("cancel", "503", "service-unavailable"));
            from.send(error);
            return;
        }
        Element body = message.child("body");
        if (body != null) {
            String text = body.text.toString();
            try {
                text = JSON.parseObject(text).getJSONObject("Message").getString("Text");
            } catch (Exception e) {
                // not the app's JSON body: archive it as it is
            }
            synchronized (backend) {
                KnowledgeEndpoints.state(backend).archive(from.node, account(from.node), node, text);
            }
        }
        boolean delivered = false;
        String resource = to.contains("/") ? to.substring(to.indexOf('/') + 1) : null;
        for (Session session : sessions) {
            if (node.equals(session.node) && session.available
                    && (resource == null || resource.equals(session.resource))) {
                session.send(message);
                delivered = true;
            }
        }
        if (!delivered) {
            List<Element> queue = offline.get(node);
            if (queue == null) {
                queue = new ArrayList<Element>();
                offline.put(node, queue);
            }
            queue.add(message);
        }
    }

    /** The first available presence of a session takes the messages kept for its node. */
    private synchronized void becameAvailable(Session session) {
        List<Element> queue = offline.remove(session.node);
        if (queue != null) {
            for (Element message : queue) {
                session.send(message);
            }
        }
    }

    private static Element errorElement(String type, String code, String condition) {
        Element error = new Element("error");
        error.attrs.put("type", type);
        error.attrs.put("code", code);
        Element reason = new Element(condition);
        reason.attrs.put("xmlns", "urn:ietf:params:xml:ns:xmpp-stanzas");
        error.children.add(reason);
        return error;
    }

    // ---------------------------------------------------------------- one connection

    private class Session {
        final Socket socket;
        Writer out;
        String domain = "localhost";
        String node;
        String resource;
        volatile boolean available;

        Session(Socket socket) {
            this.socket = socket;
        }

        String jid() {
            return node + "@" + domain + "/" + resource;
        }

        void run() {
            try {
                out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                Parser parser = new Parser(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (Element stanza; (stanza = parser.next()) != null; ) {
                    if (stanza.name.equals("stream:stream")) {
                        if (stanza.attr("to") != null) {
                            domain = stanza.attr("to");
                        }
                        // The reply header carries no version attribute and no stream features
                        // follow, so a client treats this as a pre-1.0 stream with no SASL or TLS
                        // to offer, unlike a current XMPP server, which declares version 1.0 and
                        // lists its features.
                        write("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns=\"jabber:client\" "
                                + "xmlns:stream=\"http://etherx.jabber.org/streams\" id=\"" + Integer.toHexString(hashCode())
                                + "\" from=\"" + escape(domain) + "\">");
                    } else {
                        handle(stanza);
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        void handle(Element stanza) {
            if (stanza.name.equals("iq")) {
                iq(stanza);
            } else if (node == null) {
                return;
            } else if (stanza.name.equals("presence")) {
                String type = stanza.attr("type");
                // Presence is only recorded here and is never forwarded to other sessions, and
                // presence that has a to attribute, such as a subscription request, is dropped,
                // unlike an XMPP server, which broadcasts a user's presence to subscribed contacts
                // and routes directed presence.
                if (stanza.attr("to") == null && (type == null || type.equals("available"))) {
                    boolean first = !available;
                    available = true;
                    if (first) {
                        becameAvailable(this);
                    }
                } else if ("unavailable".equals(type)) {
                    available = false;
                }
            } else if (stanza.name.equals("message")) {
                route(this, stanza);
            }
        }

        void iq(Element iq) {
            String type = iq.attr("type");
            if ("result".equals(type) || "error".equals(type)) {
                return;
            }
            // An iq is always answered by this server, whatever its to attribute says, unlike an
            // XMPP server, which forwards an iq addressed to another entity on to that entity.
            Element query = iq.child("query");
            String xmlns = query == null ? "" : query.attr("xmlns");
            Element reply = new Element("iq");
            reply.attrs.put("type", "result");
            reply.attrs.put("id", iq.attr("id"));
            if ("jabber:iq:auth".equals(xmlns) && "get".equals(type)) {
                Element fields = new Element("query");
                fields.attrs.put("xmlns", xmlns);
                fields.children.add(new Element("username"));
                fields.children.add(new Element("password"));
                fields.children.add(new Element("resource"));
                reply.children.add(fields);
            } else if ("jabber:iq:auth".equals(xmlns) && "set".equals(type)) {
                String user = query.childText("username");
                if (node == null && passwordMatches(user, query.childText("password"))) {
                    node = user;
                    resource = query.childText("resource").isEmpty() ? "Smack" : query.childText("resource");
                    System.out.println("chat login " + jid());
                } else {
                    reply.attrs.put("type", "error");
                    reply.children.add(errorElement("auth", "401", "not-authorized"));
                }
            } else if ("jabber:iq:roster".equals(xmlns) && "get".equals(type) && node != null) {
                // Every roster request gets an empty list and a roster set gets the
                // feature-not-implemented error below, unlike an XMPP server, which stores and
                // returns the contacts of the account.
                Element roster = new Element("query");
                roster.attrs.put("xmlns", xmlns);
                reply.children.add(roster);
            } else {
                reply.attrs.put("type", "error");
                reply.children.add(errorElement("cancel", "501", "feature-not-implemented"));
            }
            send(reply);
        }

        void send(Element stanza) {
            write(stanza.toXml());
        }

        synchronized void write(String xml) {
            try {
                out.write(xml);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            available = false;
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    // ---------------------------------------------------------------- XML

    /** An element with its attributes, text and child elements. */
    static class Element {
        final String name;
        final Map<String, String> attrs = new LinkedHashMap<String, String>();
        final List<Element> children = new ArrayList<Element>();
        final StringBuilder text = new StringBuilder();

        Element(String name) {
            this.name = name;
        }

        String attr(String key) {
            return attrs.get(key);
        }

        Element child(String childName) {
            for (Element child : children) {
                if (child.name.equals(childName)) {
                    return child;
                }
            }
            return null;
        }

        String childText(String childName) {
            Element child = child(childName);
            return child == null ? "" : child.text.toString();
        }

        String toXml() {
            StringBuilder xml = new StringBuilder("<").append(name);
            for (Map.Entry<String, String> a : attrs.entrySet()) {
                xml.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
            }
            if (children.isEmpty() && text.length() == 0) {
                return xml.append("/>").toString();
            }
            xml.append('>').append(escape(text.toString()));
            for (Element child : children) {
                xml.append(child.toXml());
            }
            return xml.append("</").append(name).append('>').toString();
        }
    }

    /** Reads an XMPP stream: the stream's opening tag, then each top-level stanza whole. */
    static class Parser {
        private final Reader in;

        Parser(Reader in) {
            this.in = in;
        }

        /** The next stanza, or the stream's opening tag (name "stream:stream"); null at the stream's end. */
        Element next() throws IOException {
            List<Element> open = new ArrayList<Element>();
            while (true) {
                int c = in.read();
                if (c < 0) {
                    return null;
                }
                if (c != '<') {
                    if (!open.isEmpty()) {
                        open.get(open.size() - 1).text.append((char) c);
                    }
                    continue;
                }
                String tag = readTag();
                if (tag.startsWith("?") || tag.startsWith("!")) {
                    continue;
                }
                if (tag.startsWith("/")) {
                    if (open.isEmpty()) {
                        // A closing tag at top level, such as the client's </stream:stream>, ends
                        // the session, and the socket is then closed without the closing stream
                        // tag that an XMPP server sends back.
                        return null;
                    }
                    Element done = open.remove(open.size() - 1);
                    unescapeText(done);
                    if (open.isEmpty()) {
                        return done;
                    }
                    continue;
                }
                boolean empty = tag.endsWith("/");
                Element element = element(empty ? tag.substring(0, tag.length() - 1) : tag);
                if (element.name.equals("stream:stream")) {
                    return element;
                }
                if (!open.isEmpty()) {
                    open.get(open.size() - 1).children.add(element);
                }
                if (!empty) {
                    open.add(element);
                } else if (open.isEmpty()) {
                    return element;
                }
            }
        }

        /** The text between '<' and '>', quotes respected. */
        private String readTag() throws IOException {
            StringBuilder tag = new StringBuilder();
            char quote = 0;
            for (int c; (c = in.read()) >= 0; ) {
                if (quote == 0 && c == '>') {
                    return tag.toString().trim();
                }
                if (quote == 0 && (c == '"' || c == '\'')) {
                    quote = (char) c;
                } else if (c == quote) {
                    quote = 0;
                }
                tag.append((char) c);
            }
            throw new IOException("stream ended inside a tag");
        }

        private static Element element(String tag) {
            int i = 0;
            while (i < tag.length() && !Character.isWhitespace(tag.charAt(i))) {
                i++;
            }
            Element element = new Element(tag.substring(0, i));
            while (i < tag.length()) {
                int eq = tag.indexOf('=', i);
                if (eq < 0) {
                    break;
                }
                String key = tag.substring(i, eq).trim();
                char quote = tag.charAt(eq + 1);
                int end = tag.indexOf(quote, eq + 2);
                element.attrs.put(key, unescape(tag.substring(eq + 2, end)));
                i = end + 1;
            }
            return element;
        }

        private static void unescapeText(Element element) {
            String text = unescape(element.text.toString());
            element.text.setLength(0);
            element.text.append(text);
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            int semi = s.indexOf(';', i);
            if (s.charAt(i) != '&' || semi < 0) {
                out.append(s.charAt(i));
                continue;
            }
            String entity = s.substring(i + 1, semi);
            if (entity.equals("lt")) {
                out.append('<');
            } else if (entity.equals("gt")) {
                out.append('>');
            } else if (entity.equals("amp")) {
                out.append('&');
            } else if (entity.equals("quot")) {
                out.append('"');
            } else if (entity.equals("apos")) {
                out.append('\'');
            } else if (entity.startsWith("#x")) {
                out.appendCodePoint(Integer.parseInt(entity.substring(2), 16));
            } else if (entity.startsWith("#")) {
                out.appendCodePoint(Integer.parseInt(entity.substring(1)));
            } else {
                out.append('&').append(entity).append(';');
            }
            i = semi;
        }
        return out.toString();
    }
}
