/*
 * Checks the privacy-consent flow of the app's launcher activity under Robolectric, without naming
 * that activity's class. Each test launches it the way a home-screen tap would, then reads the
 * consent dialog, taps its links or buttons, and inspects the "privacy" preferences and the next
 * started intent. Consent is stored as the boolean "isAgreed": agreeing saves it and opens
 * AppActivity, disagreeing saves nothing and just finishes. A stored consent makes the next launch
 * skip the dialog and go straight to the game.
 */
package com.dratalin.duchengmajiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  /**
   * The dialog text is this body followed by the nine characters "用户协议和隐私政策". The body itself also
   * contains "隐私政策", which must stay plain text.
   */
  private static final String BODY = "本游戏尊重并保护所有用户的个人隐私权利，为了给您提供更准确，更有个性化的服务，"
      + "本游戏会按照隐私政策的规定使用和披露您的个人信息，可阅读";

  private final Context context = RuntimeEnvironment.getApplication();

  /** Starts the activity that the manifest names as the launcher's, as a tap on the icon does. */
  private Activity launch() throws ClassNotFoundException {
    // Taking the class from the manifest's launch intent means renaming or replacing the splash
    // activity needs no change here.
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> activityClass =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() drives the activity through create, start and resume, so any dialog shown during
    // startup already exists on return.
    return Robolectric.buildActivity(activityClass, intent).setup().get();
  }

  private SharedPreferences privacy() {
    return context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
  }

  private static void assertOpensGame(Activity splash) {
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
    // A null resolution here would mean the manifest does not declare AppActivity, so starting it
    // would fail on a device.
    assertNotNull("AppActivity is declared", splash.getPackageManager().resolveActivity(next, 0));
    assertTrue(splash.isFinishing());
  }

  @Test
  public void firstLaunchShowsDialogThatOnlyButtonsClose() throws Exception {
    Activity splash = launch();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    TextView text = dialog.findViewById(R.id.text_content);
    assertEquals(BODY + "用户协议和隐私政策", text.getText().toString());

    // Neither back nor a touch outside the window may dismiss the dialog; only its two buttons
    // may.
    dialog.onBackPressed();
    long now = SystemClock.uptimeMillis();
    dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
    assertTrue(dialog.isShowing());
    assertFalse(splash.isFinishing());
  }

  @Test
  public void linksOpenAgreementAndPolicyPages() throws Exception {
    Activity splash = launch();
    TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text_content);
    Spanned spanned = (Spanned) text.getText();
    assertOpens(splash, text, spanned, BODY.length(), "user-agreement");
    // The text ends in "隐私政策", so its link starts four characters before the end. That is
    // BODY.length() + 5 of a total BODY.length() + 9.
    assertOpens(splash, text, spanned, spanned.length() - 4, "privacy-policy");
    int bodyPolicy = BODY.indexOf("隐私政策");
    // The same words earlier in the body must carry no link, or a tap there would open the policy
    // page.
    assertEquals(0, spanned.getSpans(bodyPolicy, bodyPolicy + 4, ClickableSpan.class).length);
  }

  /** Taps the four-character link at start and checks the page it views and how it is drawn. */
  private void assertOpens(Activity splash, TextView text, Spanned spanned, int start, String page) {
    // Exactly one span must cover the four characters, so overlapping links fail the check.
    ClickableSpan[] spans = spanned.getSpans(start, start + 4, ClickableSpan.class);
    assertEquals(1, spans.length);
    spans[0].onClick(text);
    Intent view = shadowOf(splash).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("http://download.example/app/" + page + ".html", view.getDataString());
    TextPaint paint = new TextPaint();
    spans[0].updateDrawState(paint);
    // The link is drawn in the app's blue colour resource and without the default underline.
    assertEquals(context.getColor(R.color.blue), paint.getColor());
    assertFalse(paint.isUnderlineText());
  }

  @Test
  public void disagreeClosesWithoutSavingOrOpeningGame() throws Exception {
    Activity splash = launch();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.btn_disagree).performClick();

    assertFalse(dialog.isShowing());
    assertTrue(splash.isFinishing());
    // Disagreeing must leave the key absent, not false, so a later launch asks again.
    assertFalse(privacy().contains("isAgreed"));
    assertNull(shadowOf(splash).getNextStartedActivity());
  }

  @Test
  public void agreeSavesConsentAndOpensGame() throws Exception {
    Activity splash = launch();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.btn_agree).performClick();

    assertFalse(dialog.isShowing());
    assertTrue(privacy().getBoolean("isAgreed", false));
    assertOpensGame(splash);
  }

  @Test
  public void launchAfterAgreeingGoesStraightToGame() throws Exception {
    // commit() writes synchronously, so the activity sees the consent as soon as it starts.
    privacy().edit().putBoolean("isAgreed", true).commit();
    Activity splash = launch();

    // Robolectric resets its dialog tracking between tests, so null here means this launch showed
    // no dialog.
    assertNull(ShadowDialog.getLatestDialog());
    assertOpensGame(splash);
  }
}
