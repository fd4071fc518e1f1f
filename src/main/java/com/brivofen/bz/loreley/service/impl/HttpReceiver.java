/*
 * Unpacks broadcast intents by the integer extra HttpReceiver.State and passes the
 * HttpReceiver.Data payload, plus HttpReceiver.From for some states, to one hook per state.
 */
package com.brivofen.bz.loreley.service.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.brivofen.loreley.im.extra.OtherUserInfo;

public class HttpReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    Bundle extras = intent.getExtras();
    // An intent without the state extra gets -1 and, like any unlisted code such as 101, is
    // ignored.
    switch (extras.getInt("HttpReceiver.State", -1))
    {
    case 100:
      onTextReceived(intent.getStringExtra("HttpReceiver.Data"));
      break;
    case 102:
      onUserInfoReceived((OtherUserInfo)extras.getParcelable("HttpReceiver.Data"), extras.getString("HttpReceiver.From"));
      break;
    case 103:
      onParcelReceived(extras.getParcelable("HttpReceiver.Data"));
      break;
    case 104:
      onStringReceived(extras.getString("HttpReceiver.Data"));
      break;
    case 105:
      onPeerLeft(extras.getString("HttpReceiver.From"));
      break;
    default:
      break;
    }
  }

  /**
   * Each hook is empty here, so only a subclass that overrides it does anything with the value.
   */
  public void onTextReceived(String text)
  {
  }

  public void onUserInfoReceived(OtherUserInfo user, String senderId)
  {
  }

  public void onParcelReceived(Parcelable parcel)
  {
  }

  public void onStringReceived(String str)
  {
  }

  public void onPeerLeft(String userId)
  {
  }
}
