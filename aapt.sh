#!/bin/bash
# Unzips each library's classes into target/classes and builds R.java plus the resource table.
set -e
cd "$(dirname "$0")"
mkdir -p target/generated-sources/r target/res target/classes
pkgs=(com.welvelix.common.ui com.welvelix.common.ui.thinklist com.welvelix.common.appupdate com.welvelix.common.permissionguide); res=()
for a in target/aar/*.aar; do rm -rf "${a%.aar}"; mkdir -p "${a%.aar}"; (cd "${a%.aar}" && unzip -qo "../$(basename "$a")"); done
for d in target/aar/*/; do
  [ -f "$d/classes.jar" ] && (cd target/classes && unzip -qo "../../$d/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$extra" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -F target/res/resources.ap_
