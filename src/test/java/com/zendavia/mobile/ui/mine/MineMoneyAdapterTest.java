/*
 * Builds a MineMoneyAdapter over two recharge items parsed from JSON, binds each item to its own
 * view holder, and checks the price text, the gift label's visibility and which row reads as
 * selected after a tap. The listener records the tapped position, and the selected state is read
 * only after both holders are bound again.
 */
package com.zendavia.mobile.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.zendavia.mobile.bean.MoneyItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recharge grid of MineMoneyActivity: one item at a time is chosen for PayDialog. */
@RunWith(RobolectricTestRunner.class)
public class MineMoneyAdapterTest {

    @Test
    public void tapSelectsOnlyThatItemAndShowsGiftOnlyWhenPositive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Item 1 has a gift_amount of 0 and item 2 has 30, so the two rows cover both sides of the
        // gift check. Item 2's price of 30 is expected to show with two decimals, as ￥30.00.
        MoneyItemBean bean = new Gson().fromJson("{\"code\":200,\"data\":{\"rechargeItemList\":["
                + "{\"id\":1,\"price\":6,\"original_amount\":60,\"gift_amount\":0},"
                + "{\"id\":2,\"price\":30,\"original_amount\":300,\"gift_amount\":30}]}}", MoneyItemBean.class);
        MineMoneyAdapter adapter = new MineMoneyAdapter(activity, bean.getData().getRechargeItemList());
        // A one-slot array lets the lambda store the tapped position, since a captured local must
        // be effectively final.
        final int[] chosen = {-1};
        adapter.setListener(position -> chosen[0] = position);
        FrameLayout parent = new FrameLayout(activity);
        MineMoneyAdapter.MineMoneyVH first = adapter.onCreateViewHolder(parent, 0);
        MineMoneyAdapter.MineMoneyVH second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals("￥30.00", second.tvPrice.getText().toString());
        assertEquals(View.INVISIBLE, first.tvGift.getVisibility());
        assertEquals(View.VISIBLE, second.tvGift.getVisibility());

        second.rlLayout.performClick();
        assertEquals(1, chosen[0]);
        // Both holders are bound again after the tap, and isSelected is read only after that
        // rebind.
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        assertTrue(second.rlLayout.isSelected());
        assertFalse(first.rlLayout.isSelected());
    }
}
