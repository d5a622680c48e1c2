/*
 * An empty final class with no fields, methods or constructors.
 */
package com.obtafen.android.app.mvp.vcpstore;

public final class VCPStorePlaceholder {
}
