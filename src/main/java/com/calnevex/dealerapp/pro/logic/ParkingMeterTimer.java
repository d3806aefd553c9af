/*
 * Counts a parking meter down once per second. On each tick it rewrites the time button as a large
 * H:MM:SS with a small caption, and when time runs out it tells the ParkingAssistantActivity. The
 * context must be that activity and both views must be Buttons, or the constructor's casts fail.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.calnevex.dealerapp.pro.ui.ParkingAssistantActivity;

public final class ParkingMeterTimer extends CountDownTimer {

  ParkingAssistantActivity activity;
  Button secondButton;
  Button timeButton;

  public ParkingMeterTimer(Context context, long millisInFuture, View timeButton, View secondButton) {
    super(millisInFuture, 1000);
    this.timeButton = (Button) timeButton;
    this.secondButton = (Button) secondButton;
    this.activity = (ParkingAssistantActivity) context;
  }

  @Override // android.os.CountDownTimer
  public void onFinish() {
    activity.onMeterExpired();
  }

  @Override // android.os.CountDownTimer
  public void onTick(long millisUntilFinished) {
    StringBuilder buttonTextBuilder = new StringBuilder("<big>");
    // Example: 3,725,000 ms left gives 3725 s, so 5 seconds, 2 minutes and 1 hour, shown as
    // 1:02:05.
    int secondsAlone = (int) (millisUntilFinished / 1000) % 60;
    int minutesAlone = (int) ((millisUntilFinished / 60000) % 60);
    // Hours are taken modulo 24 and not zero-padded, while minutes and seconds are padded to two
    // digits below.
    int hours = (int) ((millisUntilFinished / 3600000) % 24);

    StringBuilder buttonTimeLeftText =
        new StringBuilder(hours + ":");

    if (minutesAlone >= 10) {
      buttonTimeLeftText.append(minutesAlone + ":");
    } else {
      buttonTimeLeftText.append("0" + minutesAlone + ":");
    }

    if (secondsAlone >= 10) {
      buttonTimeLeftText.append(secondsAlone);
    } else {
      buttonTimeLeftText.append("0" + secondsAlone);
    }

    timeButton.setText(Html.fromHtml(buttonTextBuilder.append(buttonTimeLeftText.toString())
        .append("</big><br/><small>Meter Time Left</small>").toString()));
  }
}
