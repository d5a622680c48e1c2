/*
 * Empty marker interface parameterised by DATA, declaring no methods.
 */
package com.obtafen.android.app.mvp.common;

public interface IViewHolder<DATA> {

}
