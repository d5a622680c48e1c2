/*
 * Stand-in for io.agora.rtc2.RecorderInfo of the Agora RTC SDK (4.x): what a recording reports.
 */
package io.agora.rtc2;

public class RecorderInfo {
    public String fileName;
    public int durationMs;
    public int fileSize;

    public RecorderInfo(String fileName, int durationMs, int fileSize) {
        this.fileName = fileName;
        this.durationMs = durationMs;
        this.fileSize = fileSize;
    }
}
