/*
 * Stand-in for the native libraries of the Agora RTC SDK that the app loads at start with ReLinker
 * (SdkInitHelper): libagora-rtc-sdk, libagora-fdkaac, libagora-ffmpeg, libagora-soundtouch and
 * libagora_dav1d. The SDK's own are built for Android devices and do not load on this JVM; its
 * Java part is the stand-in in stubs/java/io/agora, which calls no native code. build/prepare.sh
 * builds this empty library under each of those names into target/native, the tests' and the
 * start command's java.library.path, so the loads find a library of this host.
 */
