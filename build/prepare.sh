#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts every AAR's classes on the class path,
# runs Debian's aapt over the app's res/ and the AARs' res/ (R classes + resources.ap_ for Robolectric),
# and lays out the sources in the build: src/main/java less build/not-yet-in.txt, plus stubs/ (less stubs/phone, a test source root).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools

# 0. The backend stand-in's key pair and certificate (stubs/server), and the trust store clients use.
if [ ! -f $T/stub-server.p12 ]; then
  keytool -genkeypair -keystore $T/stub-server.p12 -storetype PKCS12 -storepass changeit -alias stub -keyalg RSA -keysize 2048 \
    -validity 3650 -dname CN=wm.shop.example -ext SAN=dns:wm.shop.example,dns:www.saas.example,dns:www.activation.example,dns:cdn.example,dns:media.example -noprompt
  keytool -exportcert -rfc -keystore $T/stub-server.p12 -storepass changeit -alias stub -file $T/stub-server.cer
  keytool -importcert -keystore $T/stub-trust.p12 -storetype PKCS12 -storepass changeit -alias stub -file $T/stub-server.cer -noprompt
fi

# 1. AARs: classes.jar and libs/*.jar into target/classes; res/ dirs and packages collected.
#    target/classes then holds only the AARs' classes: the app's classes of an earlier build are removed, so
#    nothing compiles against a class whose source is no longer in the build.
res_args=(); pkgs=(); changed=
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; touch "$dir"; changed=1
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done

if [ -n "$changed" ] || [ ! -f $T/aar-classes.txt ]; then
  rm -rf $T/classes; mkdir -p $T/classes
  for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  find $T/classes -type f | sort > $T/aar-classes.txt
else
  find $T/classes -type f | sort | comm -23 - $T/aar-classes.txt | xargs -r rm -f
fi

# 2. aapt: the app's R (com.jusssh.waimai), each AAR's R, and the R classes the code imports from other packages.
extra=$(printf '%s\n' "${pkgs[@]}" androidx.core.ktx com.clj.fastble com.biz.httputils com.jusssh.waimai | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets -I $FW --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.jusssh.waimai
PROPS

# 3. Sources in the build: every file of src/main/java and stubs/ but those on build/not-yet-in.txt.
rm -rf $T/src-main && mkdir -p $T/src-main
out=$(sed '/^\s*#/d' build/not-yet-in.txt | sed '/^\s*$/d' | sort -u)
( cd src/main/java && find . -name '*.java' -o -name '*.kt' ) | sed 's|^\./||' | sort | comm -23 - <(echo "$out") |
  while read -r f; do mkdir -p "$T/src-main/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src-main/$f"; done
if [ -d stubs ]; then
  ( cd stubs && find . -path ./phone -prune -o \( -name '*.java' -o -name '*.kt' \) -print ) | sed 's|^\./||' |
    while read -r f; do d="$T/src-main/$(dirname "$f")"; mkdir -p "$d"; ln -sf "$PWD/stubs/$f" "$d/"; done
fi
