/*
 * Constants for the likes screen: grid columns and spacing, preference keys and the card fragment
 * tag.
 */
package com.obtafen.android.app.mvp.likelist

internal const val GRID_SPAN_COUNT = 2

/**
 * In dp; converted to pixels by DensityUtil.dp2px for the grid spacing.
 */
internal const val IMG_SPACE = 6f

/**
 * Suffixed with the current user id when stored.
 */
internal val SP_KEY_ENTER_LIKES = "ENTER_LIKES_"

internal val SP_KEY_IS_CLOSE_GIRL_LIKE_TIP = "CLOSE_GIRL_LIKE_TIP"

internal val ITEM_FRAG_TAG = "ITEM_FRAG_TAG"
