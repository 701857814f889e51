#!/usr/bin/env bash
# Android build step for plain Maven (run by maven-antrun-plugin in generate-sources, after
# maven-dependency-plugin:copy-dependencies copied the AARs to <build>/aars/{main,test}).
#  1. explodes each AAR into its own folder (no Maven plugin can unpack type 'aar')
#  2. unzips classes.jar (+ libs/*.jar) of compile-scope AARs into target/classes and of
#     test-scope AARs (androidx.test:monitor, ...) into target/test-classes, so both class
#     paths see them
#  3. runs Debian's aapt v1: R.java for the app and for every library package that has an
#     R.txt (--extra-packages), and the resources apk Robolectric loads (binary resources)
# Usage: android-prep.sh <project basedir> <build dir>
set -euo pipefail
BASE=${1:?basedir}
OUT=${2:?build dir}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-prep: needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2
  exit 1
}
command -v unzip >/dev/null || { echo "android-prep: needs unzip (apt-get install -y unzip)" >&2; exit 1; }

explode() { # $1: folder of .aar files, $2: class output folder
  local aar d j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    rm -rf "$d"
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
  return 0
}

explode "$OUT/aars/main" "$OUT/classes"
explode "$OUT/aars/test" "$OUT/test-classes"

# The app's resources first: with several -S the first definition wins (checked: the app's
# abc_action_bar_home_description overrides appcompat's). Libraries follow in name order;
# only 5 values are defined twice (appcompat-v7 vs support-compat/media-compat) and the
# name order lets appcompat-v7 win, as Gradle would.
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$OUT"/aars/main/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then   # the library's code reads <its package>.R at run time
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    case " ${PKGS[*]:-} " in *" $pkg "*) ;; *) PKGS+=("$pkg") ;; esac
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
