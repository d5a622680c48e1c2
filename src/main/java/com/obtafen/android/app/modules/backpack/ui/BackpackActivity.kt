/*
 * Screen that hosts the backpack navigation graph and is started through start() with an optional
 * ticket type. onCreate installs a NavHostFragment built from the intent extras, and both onStart
 * and onStop ask BackpackDataHelper to refresh; onStart also marks the backpack entry red dot as
 * shown.
 */
package com.obtafen.android.app.modules.backpack.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.obtafen.android.app.R
import com.obtafen.android.app.modules.backpack.BackpackDataHelper
import com.obtafen.android.app.modules.backpack.data.TicketType
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity
import com.obtafen.android.app.util.business.ReddotUtils
import kotlin.jvm.JvmStatic

class BackpackActivity : BaseTwoPInviteActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, type: TicketType?) {
            // The extras are the arguments of the graph's first destination.
            val intent = Intent(activity, BackpackActivity::class.java)
            // The "type" extra is put only for a non-null type, so otherwise the graph gets no
            // such argument.
            type?.let { intent.putExtra("type", it) }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backpack)
        // On recreation the fragment manager restores the existing host, so building a new one
        // would replace it and lose its navigation state.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.backpack_nav_graph, intent.extras)
            supportFragmentManager.beginTransaction().replace(R.id.host, host).setPrimaryNavigationFragment(host).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        ReddotUtils.markRedDotShown(ReddotUtils.ReddotType.backpack_entre)
        BackpackDataHelper.refresh(null)
    }

    override fun onStop() {
        super.onStop()
        BackpackDataHelper.refresh(null)
    }
}
