/*
 * Turns each received broadcast into a posted notification, taking title and text from intent
 * extras and the id from a shared counter.
 */
package com.dorvanex.notification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.dorvanex.evolution.R

class Notification : BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra becomes the text "null", as Kotlin's toString on null gives that.
        val text : String = intent.getStringExtra("textExtra").toString()
        val title : String = intent.getStringExtra("titleExtra").toString()
        Log.d("NotificationClass", "intent read.")
        val notification = NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentText(text)
            .setContentTitle(title)
            .build()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(id, notification)
        Log.d("NotificationClass", " manager.notify.")
        // Each notification gets its own id so earlier ones are not replaced
        id++
    }
    companion object{
        /**
         * Shared by all receiver instances in the process; the first broadcast uses id 0, the next
         * 1.
         */
        var id= 0;
    }
}
