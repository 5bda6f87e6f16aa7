#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class paths, makes R and resources.ap_ with
# Debian's aapt, writes Robolectric's test_config.properties and the stub news server's TLS key and trust stores.
set -euo pipefail
T=$1 TLS=$2
B=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$TLS"
res=() pkgs=()
for kind in main test; do
    dest=$T/classes
    [ $kind = test ] && dest=$T/test-classes
    for aar in $(find "$T/aars/$kind" -name '*.aar' 2>/dev/null | sort); do
        rel=${aar#$T/aars/$kind/}
        d=$T/aar/$kind/${rel//\//_}
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -qo "$aar" -d "$d"
            for jar in "$d"/classes.jar "$d"/libs/*.jar; do
                [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$dest"
            done
        fi
        if [ $kind = main ] && [ -d "$d/res" ]; then
            res+=(-S "$d/res")
            [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$B/src/main/res" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" \
    > "$T/test-classes/com/android/tools/test_config.properties"
if [ ! -f "$TLS/trust.p12" ]; then
    keytool -genkeypair -alias news -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.news-site.example \
        -ext SAN=dns:www.news-site.example -storetype PKCS12 -keystore "$TLS/server.p12" -storepass changeit -keypass changeit
    keytool -exportcert -alias news -keystore "$TLS/server.p12" -storepass changeit -file "$TLS/news.crt"
    keytool -importcert -noprompt -alias news -file "$TLS/news.crt" -storetype PKCS12 -keystore "$TLS/trust.p12" -storepass changeit
fi
