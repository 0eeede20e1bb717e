package com.telvoro.chat;

import com.telvoro.statics.IConstants;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Holds the one XMPP connection to the chat server at IConstants.ChatService ("host:port").
 * getConnection hands it out connected but not logged in; the caller logs in.
 */
public class ChatManager {

	private static XMPPConnection connection;

	/**
	 * Blocking network call, run it off the main thread.
	 */
	public static synchronized XMPPConnection getConnection() throws XMPPException {
		if (connection == null || !connection.isConnected()) {
			String[] server = IConstants.ChatService.split(":");
			int port = server.length > 1 ? Integer.parseInt(server[1].trim()) : 5222;
			ConnectionConfiguration config = new ConnectionConfiguration(server[0], port, IConstants.ChatStatesHost);
			// Smack's SASL needs javax.security.sasl and its TLS a JKS truststore, neither of which
			// Android has, so log in with plain non-SASL auth over an unencrypted socket.
			config.setSASLAuthenticationEnabled(false);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			// The caller announces its presence once its message listener is in place, so messages
			// kept for it while it was offline, delivered on that presence, are not lost.
			config.setSendPresence(false);
			XMPPConnection newConnection = new XMPPConnection(config);
			newConnection.connect();
			connection = newConnection;
		}
		return connection;
	}

	/**
	 * Safe to call from the main thread: the disconnect runs on its own thread.
	 */
	public static synchronized void closeConnection() {
		final XMPPConnection old = connection;
		connection = null;
		if (old != null) {
			new Thread() {
				public void run() {
					old.disconnect();
				}
			}.start();
		}
	}
}
