/*
 * Robolectric tests of the my-orders list and the screen each order state opens, run against the
 * server state the test base provides. `myOrders` opens the list with an empty intent. `order`
 * adds an order for the seeded phone to that state. Each test then taps rows, filters or buttons
 * and checks the intent the list starts, which it opens as the next screen. The tests lean on the
 * seed data: five orders for the owner, row 1 waiting for the user's confirmation, and row order
 * matching the server's order list.
 */
package com.telvoro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telvoro.R;
import com.telvoro.activity.user.MyVedioActivity;
import com.telvoro.activity.user.orderlistinfo.PayActivity;
import com.telvoro.activity.user.orderlistinfo.PaymentedActivity;
import com.telvoro.activity.user.orderlistinfo.WaitDocActivity;
import com.telvoro.activity.user.orderlistinfo.WaitForPayActivity;
import com.telvoro.activity.user.orderlistinfo.WaitUserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 3: my orders by status, and the screen of each state; payment stays outside the app. */
public class OrdersTest extends CommunityTestBase {

    /** The seed orders belong to this phone. */
    static final String OWNER = "13800000000";

    /** My orders as the Appointment tab's "my appointments" opens it: no extras. */
    ListView myOrders(MyVedioActivity[] screen) throws Exception {
        // The array is an out parameter: the caller gets the list as the return value and can
        // still reach the activity, for its title, popup and started intents.
        screen[0] = open(MyVedioActivity.class, new Intent());
        return screen[0].findViewById(R.id.myvedio_listview);
    }

    /**
     * The row's text carries a label before the number, so callers compare the whole string, label
     * included.
     */
    static String orderNo(ListView list, int i) {
        return text(row(list, i), R.id.myvedio_textview_dingdanbianhao);
    }

    /** An order in the given state for the owner, put into the server's state as the doctor's side or an administrator would. */
    JSONObject order(String status, String serviceType, String created, String more) {
        // `more` is a field list without braces, and an empty string gives an empty object. The
        // fixed fields are put after it, so any of the same name in `more` are overwritten.
        JSONObject order = JSON.parseObject("{" + more + "}");
        order.put("OrderStatus", status);
        order.put("ServiceType", serviceType);
        order.put("CreateTime", created);
        order.put("OrderAmount", "300");
        order.put("MobilePhone", OWNER);
        order.put("DoctorID", "d1001");
        // Callers read `OrderID` from the returned object, so it carries the id the server state
        // gave the order.
        return community().putOrder(order);
    }

    /**
     * Five seeded rows shrink to two under the third status filter, then to one under the second,
     * whose row opens the waiting-for-doctor screen.
     */
    @Test
    public void myOrdersByStatusAndOneWaitingForTheDoctor() throws Exception {
        signIn(OWNER, "secret");
        MyVedioActivity[] mine = new MyVedioActivity[1];
        ListView list = myOrders(mine);
        // All five seeded orders of the owner, in the list's first page.
        assertEquals(5, rows(list));
        assertEquals("订单编号：201410080001", orderNo(list, 0));
        assertEquals("预约面诊", text(row(list, 0), R.id.myvedio_textview_content));
        assertEquals("王建国", text(row(list, 0), R.id.myvedio_textview_docname));

        // Tapping the title opens a popup whose list holds the status filters; Robolectric keeps
        // the latest popup window.
        mine[0].findViewById(R.id.myvedio_textview_title).performClick();
        ListView filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_tag);
        clickRow(filters, 2);
        // Filtering starts a new request, so the rows are only right once its progress dialog has
        // gone.
        settle();
        assertEquals("等待用户确认", ((TextView) mine[0].findViewById(R.id.myvedio_textview_title)).getText().toString());
        assertEquals(2, rows(list));
        assertEquals("订单编号：201410050002", orderNo(list, 0));

        // Reopens the popup and taps the second row of the filter list found the first time.
        mine[0].findViewById(R.id.myvedio_textview_title).performClick();
        clickRow(filters, 1);
        settle();
        assertEquals(1, rows(list));
        clickRow(list, 0);
        // The `orderstatus` extra tells the detail screen which state to show; here "3" leads to
        // the waiting-for-doctor text naming the order's doctor.
        Intent waiting = started(mine[0], WaitDocActivity.class);
        assertEquals("3", waiting.getStringExtra("orderstatus"));
        WaitDocActivity doc = open(WaitDocActivity.class, waiting);
        assertEquals("您的预约请求已经发送给王建国医生，将于3日内确认，请耐心等待。如有问题，请随时联系您的私人医生。",
                text(doc.getWindow().getDecorView(), R.id.waitdoc_textview_orderinstruction));
    }

    /**
     * Confirming the proposed time moves the order to status 5, shows the amount and close time,
     * and leads only to a bank-transfer page with a phone number.
     */
    @Test
    public void confirmTheProposedTimeThenSeeTheAmountAndHowToPay() throws Exception {
        signIn(OWNER, "secret");
        MyVedioActivity[] mine = new MyVedioActivity[1];
        ListView list = myOrders(mine);
        clickRow(list, 1);
        WaitUserActivity proposed = open(WaitUserActivity.class, started(mine[0], WaitUserActivity.class));
        assertEquals("2014-10-20 09:00:00市第一人民医院 门诊楼三层心内科",
                text(proposed.getWindow().getDecorView(), R.id.waituser_textview_timeandaddress));
        proposed.findViewById(R.id.waituser_button_querenyuyue).performClick();
        settle();
        // Entry 1 of the server's orders must be the order behind list row 1 opened above.
        JSONObject order = community().orders.get(1);
        assertEquals("5", order.getString("OrderStatus"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("预约已确认"));

        WaitForPayActivity due = open(WaitForPayActivity.class, started(proposed, WaitForPayActivity.class));
        View page = due.getWindow().getDecorView();
        assertEquals("￥300", text(page, R.id.forpay_textview_money));
        // The close time is read from the stored order after confirming, so the screen must show
        // what the confirmation stored.
        assertEquals("此订单将为您保留至" + order.getString("CloseTime") + "请在此日期前完成付款。", text(page, R.id.forpay_textview_closetime));
        due.findViewById(R.id.forpay_button_banktransfer).performClick();
        PayActivity pay = open(PayActivity.class, started(due, PayActivity.class));
        assertEquals("4000000000", text(pay.getWindow().getDecorView(), R.id.payactivity_textview_telphonenumber));

        // Nothing in the app pays: the order waits, unpaid, and a second confirmation is refused.
        proposed.findViewById(R.id.waituser_button_querenyuyue).performClick();
        // A second tap on the confirm button of the already confirmed screen must leave the status
        // at 5.
        settle();
        assertEquals("5", order.getString("OrderStatus"));
    }

    /**
     * A paid face-to-face order (status 6, service type 2) shows its activation code and address,
     * hides the contact-doctor button and draws a QR code of the code.
     */
    @Test
    public void aPaidFaceToFaceOrderShowsItsQrCode() throws Exception {
        signIn(OWNER, "secret");
        order("6", "2", "2014-10-09 10:00:00", "ServiceBeginTime:'2014-10-25 09:00:00',Address:'北京市东城区帅府园1号',ActivationCode:'A7K29Q'");
        MyVedioActivity[] mine = new MyVedioActivity[1];
        // The test expects the newly added order as row 0.
        clickRow(myOrders(mine), 0);
        PaymentedActivity paid = open(PaymentedActivity.class, started(mine[0], PaymentedActivity.class));
        View page = paid.getWindow().getDecorView();
        assertEquals("A7K29Q", text(page, R.id.pay_textview_activitioncode));
        assertEquals("地址：北京市东城区帅府园1号", text(page, R.id.pay_textview_address));
        assertEquals(View.GONE, paid.findViewById(R.id.pay_button_connectdoc).getVisibility());
        // The QR image's pixels are decoded with ZXing, so the assertion checks the drawn code
        // itself, not only the text beside it.
        Bitmap qr = ((BitmapDrawable) ((ImageView) paid.findViewById(R.id.pay_imageview_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("A7K29Q", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    /**
     * Twenty-six new orders plus the five seeded ones and one lapsed order make 32; the first page
     * shows 30 and the next-page button appends the last 2.
     */
    @Test
    public void pagesAppendInTheirRowsAndAnUnpaidOrderLapses() throws Exception {
        signIn(OWNER, "secret");
        for (int i = 1; i <= 26; i++) {
            order("3", "1", String.format("2014-09-%02d 08:00:00", i), "");
        }
        // Stored unpaid (status 5) with a close time already past, and created before every other
        // order, so it ends up last.
        JSONObject lapsed = order("5", "1", "2014-08-30 08:00:00", "CloseTime:'2014-09-02 08:00:00'");
        MyVedioActivity[] mine = new MyVedioActivity[1];
        ListView list = myOrders(mine);
        assertEquals(30, rows(list));
        // The next-page button is looked up inside the list view, where the list keeps it.
        list.findViewById(R.id.doctorview_imageview_next).performClick();
        settle();
        assertEquals(32, rows(list));
        assertEquals("订单编号：" + lapsed.getString("OrderID"), orderNo(list, 31));
        clickRow(list, 31);
        // Although stored with status 5, the lapsed order opens the waiting-for-doctor screen with
        // status "8", which shows a cancellation on its close time.
        Intent opened = started(mine[0], WaitDocActivity.class);
        assertEquals(lapsed.getString("OrderID"), opened.getStringExtra("orderid"));
        assertEquals("8", opened.getStringExtra("orderstatus"));
        WaitDocActivity cancelled = open(WaitDocActivity.class, opened);
        assertEquals("此订单已于2014-09-02 08:00:00取消",
                text(cancelled.getWindow().getDecorView(), R.id.waitdoc_textview_orderinstruction));
    }
}
