package com.ralderix.tiantian.ui.widget;

import static com.ralderix.tiantian.AppDriver.idle;
import static org.junit.Assert.*;

import android.app.Activity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ralderix.tiantian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The widgets that the screens are built of: badges, edit rows, the loading dialog, tabs, the code button. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private ActivityController<Activity> screen;
    private Activity host;

    @Before
    public void setUp() {
        // setup() brings the host to resumed, so views added to it get laid out.
        screen = Robolectric.buildActivity(Activity.class).setup();
        host = screen.get();
    }

    /**
     * Added to the host's content so the view is measured; idle() lets the layout pass run before
     * sizes are read.
     */
    private <T extends View> T shown(T view) {
        FrameLayout frame = new FrameLayout(host);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        host.setContentView(frame);
        idle();
        return view;
    }

    @Test
    public void bubbleTakesTheSizeOfItsCountOnceSet() {
        BubbleView bubble = shown(new BubbleView(host));
        // Before any text the bubble takes no width.
        assertEquals(0, bubble.getWidth());
        bubble.setText("5");
        idle();
        assertTrue(bubble.getWidth() > 0);
    }

    @Test
    public void editRowIsTextWhetherThePasswordShowsOrNot() {
        ClickableEditTextLayout row = new ClickableEditTextLayout(host);
        // Only the class bits are compared, so a password variation on top still passes.
        assertEquals(InputType.TYPE_CLASS_TEXT, row.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void loadingDialogShowsAMessageGivenById() {
        LoadingDialog dialog = new LoadingDialog(host);
        dialog.setMessage(R.string.app_no_net);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_message).getVisibility());
    }

    @Test
    public void titlesSetAgainSelectOnlyTheFirstTab() {
        TitleBarView bar = shown(new TitleBarView(host));
        bar.setTitle("借款", "还款", "记录", null);
        // The second setTitle below must undo this selection.
        bar.selectTab(2);
        bar.setTitle("借款", "还款", "记录", null);
        assertTrue(bar.findViewById(R.id.bar_title1).isSelected());
        assertFalse(bar.findViewById(R.id.bar_title3).isSelected());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void rowTextTakesItsSizeInPixels() {
        View sheet = LayoutInflater.from(host).inflate(R.layout.fragment_pay, null);
        TextViewRelativeLayout bank = sheet.findViewById(R.id.dialog_confirm_pay_bank);
        assertEquals(15f, bank.getLeft_text().getTextSize(), 0.01f);
    }

    @Test
    public void mobileFieldDropsASpaceTypedAtItsEnd() {
        EditText mobile = shown(new EditText(host));
        mobile.addTextChangedListener(new PhoneTextWatcher(mobile));
        // The watcher rewrites the text as it changes; a trailing space typed at the end must
        // leave it as it was.
        mobile.setText("138 0");
        mobile.append(" ");
        assertEquals("138 0", mobile.getText().toString());
    }

    @Test
    public void codeButtonStopsCountingWithItsScreen() throws InterruptedException {
        TimeButton button = shown(new TimeButton(host, null));
        button.startCountdown();
        Thread.sleep(200);
        idle();
        assertEquals("60s", button.getText().toString());
        // After destroy the count must stop: 1.5 s later the text still shows 60s.
        screen.pause().stop().destroy();
        Thread.sleep(1500);
        idle();
        assertEquals("60s", button.getText().toString());
    }
}
