/*
 * Reads CouponListFragment's navigation arguments back from a Bundle, using the declared default
 * for any key that is absent.
 */
package com.obtafen.android.app.modules.backpack.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obtafen.android.app.modules.backpack.data.TicketType

/**
 * The arguments of CouponListFragment as res/navigation/backpack_nav_graph.xml declares them:
 * type (default Remote_All) and invalidate (default false).
 */
data class CouponListFragmentArgs(
    val type: TicketType = TicketType.Remote_All,
    val invalidate: Boolean = false
) : NavArgs {

    companion object {
        /**
         * navArgs() finds this method by reflection.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponListFragmentArgs {
            // Set before getSerializable so that the TicketType value is deserialized with the
            // app's class loader.
            bundle.classLoader = CouponListFragmentArgs::class.java.classLoader
            val type: TicketType = if (bundle.containsKey("type")) {
                // A type key that is present but null throws instead of falling back to the
                // default. A value of another class fails the cast with ClassCastException.
                bundle.getSerializable("type") as TicketType?
                    ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                TicketType.Remote_All
            }
            val invalidate = if (bundle.containsKey("invalidate")) bundle.getBoolean("invalidate") else false
            return CouponListFragmentArgs(type, invalidate)
        }
    }
}

