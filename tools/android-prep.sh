#!/usr/bin/env bash
# Unzip AARs copied by maven-dependency-plugin, put their classes on the classpath,
# run Debian's aapt (v1) over app + library resources, and write BuildConfig.
set -euo pipefail
T="$1"                      # ${project.build.directory}
B="$(cd "$T/.." && pwd)"    # project basedir
APP="$B/src/main"  # the app's manifest and res/
VERSION_NAME="$2"; VERSION_CODE="$3"; SERVER_URL="$4"; SENTRY_DSN="${5:-}"; SENTRY_ENV="${6:-}"
FRAMEWORK="${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}"

extract() { # scope
  local scope=$1
  mkdir -p "$T/aar/$scope"
  for f in "$T/aar-files/$scope"/*.aar; do
    local n; n=$(basename "$f" .aar)
    local d="$T/aar/$scope/$n"
    [ -d "$d" ] && continue
    mkdir -p "$d"
    unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    # aapt1 compatibility: aapt2-only <id name=".."/> shorthand -> <item type="id" name=".."/>
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    fi
  done
}
extract main
extract all

# classes: main AARs -> target/classes, test-only AARs -> target/test-classes
unjar() { # dest jar
  unzip -qq -o "$2" -x 'META-INF/MANIFEST.MF' -d "$1" 2>/dev/null || { rc=$?; [ $rc -eq 11 ] || [ $rc -eq 1 ] || exit $rc; }
}
STAMP="$T/aar/.classes-done"
if [ ! -f "$STAMP" ]; then
  mkdir -p "$T/classes" "$T/test-classes"
  for d in "$T/aar/main"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unjar "$T/classes" "$j"; done
  done
  for d in "$T/aar/all"/*/; do
    n=$(basename "$d"); [ -d "$T/aar/main/$n" ] && continue
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unjar "$T/test-classes" "$j"; done
  done
  touch "$STAMP"
fi

# resources: app first (highest priority), then every AAR with res/
RES_ARGS=(-S "$APP/res")
PKGS=()
for d in "$T/aar/all"/*/; do
  [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ] && RES_ARGS+=(-S "${d}res")
  if [ -s "${d}R.txt" ] && [ -f "${d}AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# aapt1 + API 29 framework lacks android:lStar: strip it (once, on our copies), put it back into R afterwards
STATE="$T/aar/aapt1-compat.json"
if [ ! -f "$STATE" ]; then
  LIBRES=(); for d in "$T/aar/all"/*/res; do [ -d "$d" ] && LIBRES+=("$d"); done
  python3 "$B/tools/aapt1_compat.py" pre "$STATE" "${LIBRES[@]}"
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$APP/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
python3 "$B/tools/aapt1_compat.py" post "$STATE" "$T/generated-sources/r"

# BuildConfig, as the Android Gradle plugin would generate it
cat > "$T/generated-sources/r/de/valvitor/BuildConfig.java" <<EOF
package de.valvitor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.valvitor";
  public static final String VERSION_NAME = "$VERSION_NAME";
  public static final int VERSION_CODE = $VERSION_CODE;
  public static final String SENTRY_DSN = "$SENTRY_DSN";
  public static final String SENTRY_ENVIRONMENT = "$SENTRY_ENV";
  /** The club server's base URL (Maven property club.server.url). */
  public static final String SERVER_BASE_URL = "$SERVER_URL";
}
EOF
