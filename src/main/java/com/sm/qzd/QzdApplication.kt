/*
 * At process start, stores the application as Kue.kue and loads two ARouter route groups into
 * Router's shared table.
 */
package com.sm.qzd

import android.app.Application
import com.alibaba.android.arouter.routes.`ARouter$$Group$$hw_run`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$sport_zy`
import com.zm.common.Kue
import com.zm.common.Router

class QzdApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Must come before anything reads Kue.kue, which is lateinit.
        Kue.kue = this
        Router.load(`ARouter$$Group$$hw_run`(), `ARouter$$Group$$sport_zy`())
    }
}
