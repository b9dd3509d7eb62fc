#!/usr/bin/env bash
# Links the sources under src/main/java that are in the build (all but those listed in build/excluded.txt,
# or in the file given as the second argument) into <build dir>/java-src, which Maven compiles.
# Unpacks the AAR dependencies (classes into target/classes, resources for aapt), runs Debian's aapt
# to make R for the app and every R package the code imports, and tells Robolectric where the
# resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=${1:-$root/target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools

excluded=${2:-$root/build/excluded.txt}
[ -f "$excluded" ] || excluded=/dev/null
rm -rf $t/java-src && mkdir -p $t/java-src
(cd src/main/java && find . -name '*.java' | sed 's|^\./||') | grep -vxF -f <(grep -v '^#' "$excluded"; echo '#') \
  | while read -r f; do mkdir -p "$t/java-src/$(dirname "$f")"; ln -s "$root/src/main/java/$f" "$t/java-src/$f"; done || true

res_args=()
packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# SmartRefreshLayout 2.0.5 is built on the support library: remap it to AndroidX as Jetifier would (build/Jetify.java, ASM copied to target/tools by the pom).
if [ -d $t/classes/com/scwang ]; then java -cp "$t/tools/*" build/Jetify.java $t/classes/com/scwang 2>&1 | grep -v "^Note:" || true; fi

# R packages that the code imports (one R per module of the original multi-module build).
packages+=(app app.home app.config2 app.config3 app.core app.core.base app.core.doc app.core.setting
  app.core.user app.modules.home app.office.doc app.office.home com.feature.home com.ls.home uikit
  com.core.doc)
extra=$(IFS=:; echo "${packages[*]}")

stamp=$t/aapt.stamp
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml src/main/assets build/prepare.sh -newer $stamp 2>/dev/null | head -1)" ]; then
  rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r $t/generated-res/values
  # Declares every id the layouts name, so a layout may refer to an id declared further down.
  { echo '<resources>'; grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res | sed 's/.*id\///' | sort -u \
      | sed 's/.*/  <item type="id" name="&"\/>/'; echo '</resources>'; } > $t/generated-res/values/ids.xml
  aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res -S $t/generated-res "${res_args[@]}" -A src/main/assets \
    -I $framework -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
  touch $stamp
fi

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.ls.office
EOF
