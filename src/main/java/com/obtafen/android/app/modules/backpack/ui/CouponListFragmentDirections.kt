/*
 * Builds the NavDirections that leave CouponListFragment. The private constructor leaves the
 * companion factory as the only way to get them.
 */
package com.obtafen.android.app.modules.backpack.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obtafen.android.R
import com.obtafen.android.app.modules.backpack.data.TicketType

/**
 * The actions that leave CouponListFragment in res/navigation/backpack_nav_graph.xml.
 */
class CouponListFragmentDirections private constructor() {

    private data class ActionValidateFragmentToInvalidateFragment(
        val type: TicketType = TicketType.Remote_All,
        val invalidate: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.action_validateFragment_to_invalidateFragment

        /**
         * A new Bundle is built on each read, always with both keys, so
         * CouponListFragmentArgs.fromBundle on the target reads these values rather than its own
         * defaults. invalidate defaults to true here but to false there.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putSerializable("type", type)
                result.putBoolean("invalidate", invalidate)
                return result
            }
    }

    companion object {
        /**
         * To the used-and-expired list, opened on the given tab.
         */
        fun actionValidateFragmentToInvalidateFragment(
            type: TicketType = TicketType.Remote_All,
            invalidate: Boolean = true
        ): NavDirections = ActionValidateFragmentToInvalidateFragment(type, invalidate)
    }
}
