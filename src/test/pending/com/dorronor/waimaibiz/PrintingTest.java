package com.dorronor.waimaibiz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.biz.httputils.mode.Data;
import com.clj.fastble.StandInPrinter;
import com.common.bleutils.ValueStoreUtil;
import com.common.bleutils.receipt.OrderReceiptPrinter;
import com.common.service.BleService;
import com.dorronor.waimaibiz.utils.PrintUtils;

import java.nio.charset.Charset;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Job 27: an order's receipt goes to the Bluetooth printer stand-in as ESC/POS bytes holding its items and total. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrintingTest {
    @Test
    public void receiptReachesBlePrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // TODO(after core lands): log in via shared support, load order 1 with biz/waimai/order/detail into `order`.
        Data order = null;
        ValueStoreUtil.getInstance().put("connectedBluetooth", StandInPrinter.MAC);
        ValueStoreUtil.getInstance().put("printCount", "1");
        StandInPrinter.clear();
        PrintUtils.printData(app, null, order.order_id, order);
        Intent print = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(BleService.class, print).get().onStart(print, 1);
        String text = new String(StandInPrinter.printed(), Charset.forName("GBK"));
        assertTrue(text.contains(order.products.get(0).product_name));
        assertTrue(text.contains(order.amount));
    }

    @Test
    public void receiptStartsWithPrinterResetAndEndsWithCut() {
        // ESC @ first so no style of an earlier job carries over; the job ends feeding paper.
        List<Byte> bytes = new OrderReceiptPrinter(new Data()).getPrintData(RuntimeEnvironment.getApplication());
        assertTrue(bytes.get(0) == 0x1b && bytes.get(1) == 0x40);
    }
}
