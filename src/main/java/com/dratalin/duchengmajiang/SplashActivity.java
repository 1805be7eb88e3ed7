/*
 * Shows a splash screen and lets the game's main AppActivity open only after the user accepts a
 * privacy notice. onCreate reads a consent flag from the "privacy" SharedPreferences under
 * "isAgreed". If the flag is set, it goes straight to AppActivity. If not, it shows a dialog whose
 * two text spans open the agreement and policy pages in a viewer. Agree stores the flag and moves
 * on, while disagree only closes this screen, so the dialog returns on the next launch.
 */
package com.dratalin.duchengmajiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;

/**
 * 启动页，未同意隐私协议时先展示协议对话框.
 */
public class SplashActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash_activity);

    // 检查用户是否已同意隐私协议
    if (!isPrivacyAgreed()) {
      showPrivacyDialog();
    } else {
      // 用户已同意隐私协议，直接跳转到主界面
      Intent intent = new Intent(this, AppActivity.class);
      startActivity(intent);
      // Finishing here takes the splash off the back stack, so Back from AppActivity does not
      // return to it.
      finish();
    }
  }

  /**
   * 展示隐私协议对话框.
   */
  public void showPrivacyDialog() {
    final Dialog dialog = new Dialog(this, R.style.TeacherDetailBottomDialog);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.privace_dialog);

    // 设置对话框属性
    dialog.setCancelable(false);
    // With setCancelable(false), only the two buttons can close the dialog, so the screen never
    // sits with neither the dialog nor navigation.
    dialog.setCanceledOnTouchOutside(false);

    // 创建可点击的超链接文字
    String fullText = "本游戏尊重并保护所有用户的个人隐私权利，为了给您提供更准确，更有个性化的服务，本游戏会按照隐私政策的规定使用和披露您的个人信息，可阅读";
    String agreementText = "用户协议";
    String privacyText = "隐私政策";
    // The span indices below rely on this exact order: agreement text right after fullText, then
    // one separator character, then the policy text.
    String fullTextWithLinks = fullText + agreementText + "和" + privacyText;
    SpannableString spannableString = new SpannableString(fullTextWithLinks);

    ClickableSpan agreementSpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        // 跳转到用户协议页面
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://download.example/app/user-agreement.html"));
        startActivity(viewIntent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // 去掉下划线
        ds.setColor(getResources().getColor(R.color.blue)); // 设置链接文字颜色
      }
    };

    ClickableSpan privacySpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        // 跳转到隐私政策页面
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://download.example/app/privacy-policy.html"));
        startActivity(viewIntent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // 去掉下划线
        ds.setColor(getResources().getColor(R.color.blue)); // 设置链接文字颜色
      }
    };

    // The agreement span starts at fullText.length() because it was appended directly. The policy
    // position uses lastIndexOf because fullText already contains "隐私政策" mid-sentence, and indexOf
    // would mark that earlier copy. With fullText length N, the spans are [N, N+4) and [N+5, N+9).
    int startAgreementIndex = fullText.length();
    int endAgreementIndex = startAgreementIndex + agreementText.length();
    int startPrivacyIndex = fullTextWithLinks.lastIndexOf(privacyText);
    int endPrivacyIndex = startPrivacyIndex + privacyText.length();

    spannableString.setSpan(agreementSpan, startAgreementIndex, endAgreementIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(privacySpan, startPrivacyIndex, endPrivacyIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // 设置点击链接时的高亮颜色为透明
    final TextView textContent = dialog.findViewById(R.id.text_content);
    textContent.setText(spannableString);
    // Without LinkMovementMethod, taps on the TextView are not routed to the ClickableSpan onClick
    // handlers.
    textContent.setMovementMethod(LinkMovementMethod.getInstance());
    textContent.setHighlightColor(android.graphics.Color.TRANSPARENT);

    // 设置按钮点击事件
    ImageView btnDisagree = dialog.findViewById(R.id.btn_disagree);
    ImageView btnAgree = dialog.findViewById(R.id.btn_agree);

    // 点击不同意按钮关闭对话框并退出应用
    btnDisagree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // The consent flag is not written on this path, so isPrivacyAgreed stays false and the
        // dialog appears again on the next start.
        finish(); // 退出应用
      }
    });

    // 点击同意按钮关闭对话框并跳转到主界面
    btnAgree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();

        // 记录用户已同意隐私协议
        SharedPreferences preferences = getSharedPreferences("privacy", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so isPrivacyAgreed sees true on later launches.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isAgreed", true);
        editor.apply();

        // 隐私协议展示后，再跳转到主界面
        Intent intent = new Intent(SplashActivity.this, AppActivity.class);
        startActivity(intent);
        finish();
      }
    });

    dialog.show();
  }

  /**
   * 检查用户是否已同意隐私协议.
   */
  private boolean isPrivacyAgreed() {
    SharedPreferences preferences = getSharedPreferences("privacy", Context.MODE_PRIVATE);
    // The default false treats a missing file or key as no consent.
    return preferences.getBoolean("isAgreed", false);
  }

}
