#!/usr/bin/env bash
# Builds the JNI shims of stubs/native into <build dir>/native as lib<name>.so, the names the code
# gives System.loadLibrary (surefire's java.library.path points there):
#   _pitchandroid_soundtouch_jni_gyp  com.example.soundtouchdemo.NativeSoundTouch over libSoundTouch
#   soundstretch                      org.tecunhuman.AndroidJNI.SoundStretch over libSoundTouch
#   soundtouch                        no code of its own: loads Debian's libSoundTouch
#   mp3lame                           thirdpart.mp3lame.Mp3Encoder over Debian's libmp3lame
# Usage: native.sh <project basedir> <build dir> [<java home>]
set -euo pipefail
BASE=${1:?basedir}
OUT=${2:?build dir}/native
JDK=${3:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}
SRC=$BASE/stubs/native
HINT="apt-get install -y g++ libsoundtouch-dev libmp3lame-dev"
command -v g++ >/dev/null || { echo "native: needs g++ ($HINT)" >&2; exit 1; }
for h in soundtouch/SoundTouch.h lame/lame.h; do
  echo "#include <$h>" | g++ -E -x c++ - >/dev/null 2>&1 || { echo "native: needs $h ($HINT)" >&2; exit 1; }
done
[ -f "$JDK/include/jni.h" ] || { echo "native: no jni.h under $JDK/include (set JAVA_HOME to a JDK)" >&2; exit 1; }
mkdir -p "$OUT"
FLAGS=(-shared -fPIC -O2 -Wall -Wl,-z,defs -I"$JDK/include" -I"$JDK/include/linux")
build() { # build <lib name> <source> <link flags...>
  local lib=$OUT/lib$1.so src=$SRC/$2; shift 2
  [ "$lib" -nt "$src" ] && [ "$lib" -nt "$SRC/wav.h" ] && return
  g++ "${FLAGS[@]}" -x "$([[ $src == *.c ]] && echo c || echo c++)" "$src" -o "$lib" "$@"
}
build _pitchandroid_soundtouch_jni_gyp pitch_jni.cpp -lSoundTouch
build soundstretch soundstretch_jni.cpp -lSoundTouch
build soundtouch soundtouch.c -Wl,--no-as-needed -lSoundTouch
build mp3lame mp3lame.c -lmp3lame
