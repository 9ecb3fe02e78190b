#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs: their classes go onto the classpath
# (target/classes, or target/test-classes for test-only AARs), their resources to aapt.
# Debian's aapt v1 then makes R.java for the app and the libraries, the resource package
# target/clevertree.ap_, and Robolectric's test_config.properties.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target

if [ ! -e $t/aar/.done ]; then
  rm -rf $t/aar
  mkdir -p $t/aar $t/classes $t/test-classes
  for aar in $t/aars/all/*/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d $t/aar/$name
    dest=$t/test-classes
    ls $t/aars/main/*/"$name.aar" >/dev/null 2>&1 && dest=$t/classes
    for jar in $t/aar/$name/classes.jar $t/aar/$name/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $dest -x 'META-INF/MANIFEST.MF'
    done
    [ $dest = $t/classes ] || rm -rf $t/aar/$name
  done
  # aapt v1 rejects <id name=".."/> and format= on android: attributes in declare-styleable.
  find $t/aar -path '*/res/values*' -name '*.xml' -exec perl -pi -e \
    's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
  touch $t/aar/.done
fi

# aapt v1 cannot resolve a forward @id/x: declare every @+id/x first.
rm -rf $t/gen-res $t/generated-sources/r
mkdir -p $t/gen-res/values $t/generated-sources/r $t/generated-test-resources/com/android/tools
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res $t/aar/*/res 2>/dev/null | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
  echo '</resources>'
} > $t/gen-res/values/ids.xml

args=(-S src/main/res -S $t/gen-res)
packages=()
# material first: where libraries define the same resource, the first -S wins.
for dir in $t/aar/material-* $(ls -d $t/aar/*/ | grep -v '/material-'); do
  dir=${dir%/}
  [ -d $dir/res ] && args+=(-S $dir/res)
  if [ -s $dir/R.txt ]; then
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1))
  fi
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" \
  -J $t/generated-sources/r -F $t/clevertree.ap_

cat > $t/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/clevertree.ap_
android_custom_package=com.norravio.clevertree
PROPS
