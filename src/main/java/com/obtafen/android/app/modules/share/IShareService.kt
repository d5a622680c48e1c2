/*
 * Declares an empty sharing contract holding two member-less listener interfaces used as callback
 * types.
 */
package com.obtafen.android.app.modules.share

interface IShareService {
    interface OnLoginListener {}
    interface OnShareListener {}
}
