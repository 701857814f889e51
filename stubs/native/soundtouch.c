/* libsoundtouch.so: stands in for the SoundTouch library the Android build shipped under this name.
   It has no code of its own; loading it loads Debian's libSoundTouch, which the other shims use. */
