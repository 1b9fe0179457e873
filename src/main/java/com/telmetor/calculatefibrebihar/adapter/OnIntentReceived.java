/*
 * Callback that passes an Intent and its request code to a listener.
 */
package com.telmetor.calculatefibrebihar.adapter;

import android.content.Intent;

public interface OnIntentReceived {


   void onIntent(Intent intent,int request_code);



}
