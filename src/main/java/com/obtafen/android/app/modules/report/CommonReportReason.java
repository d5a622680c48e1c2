package com.obtafen.android.app.modules.report;

/**
 * The reason a report was made with: the item picked and the type (scene) of the report.
 */
public class CommonReportReason {
    private final Item item;
    private final Type type;

    public CommonReportReason(Item item, Type type) {
        this.item = item;
        this.type = type;
    }

    public Item getItem() {
        return item;
    }

    public Type getType() {
        return type;
    }
}
