package com.example.mojaproject;

import static com.example.mojaproject.OrderBoardTest.until;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ZzShotsOrdersTmpTest {
    @Test
    public void shots() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        StubServer s = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        until(() -> ((RecyclerView) a.findViewById(R.id.ordersRecycler)).getAdapter().getItemCount() == 9);
        shot(a, "order");
        OrderDetail d = Robolectric.buildActivity(OrderDetail.class, new Intent(ctx, OrderDetail.class).putExtra("orderId", 101)).setup().get();
        until(() -> ((TextView) d.findViewById(R.id.txtOrderCode)).getText().length() > 0);
        shot(d, "order_detail");
        BidListActivity b = Robolectric.buildActivity(BidListActivity.class, new Intent(ctx, BidListActivity.class).putExtra("winnersOnly", true)).setup().get();
        until(() -> ((RecyclerView) b.findViewById(R.id.bidsRecycler)).getAdapter().getItemCount() == 3);
        shot(b, "bid_list");
        BidDetailActivity bd = Robolectric.buildActivity(BidDetailActivity.class, new Intent(ctx, BidDetailActivity.class).putExtra("orderId", 202)).setup().get();
        until(() -> ((TextView) bd.findViewById(R.id.txtOrderCode)).getText().length() > 0);
        shot(bd, "bid_detail");
        s.stop();
    }

    private static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2673, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1233, 2673);
        Bitmap bm = Bitmap.createBitmap(1233, 2673, Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(bm));
        try (FileOutputStream out = new FileOutputStream("/tmp/orders-gen/" + name + ".png")) {
            Bitmap.createScaledBitmap(bm, 411, 891, true).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
