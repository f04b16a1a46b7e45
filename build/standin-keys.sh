#!/usr/bin/env bash
# Makes the key pair of the upload stand-in (stubs/java/standin/UploadStandIn) and a trust store that
# holds only its self-signed certificate. Arg: the folder (target/standin).
set -euo pipefail
dir=$1
[ -f "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
keytool -genkeypair -keystore "$dir/upload-keystore.p12" -storetype PKCS12 -storepass standin -keypass standin \
  -alias upload -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=upload.qiniup.com" \
  -ext "SAN=dns:upload.qiniup.com,dns:upload-jjh.qiniup.com,dns:upload-xs.qiniup.com,dns:up.qiniup.com,dns:up-jjh.qiniup.com,dns:up-xs.qiniup.com,dns:upload.qbox.me,dns:up.qbox.me,dns:localhost,ip:127.0.0.1"
keytool -exportcert -keystore "$dir/upload-keystore.p12" -storepass standin -alias upload -file "$dir/upload.cer"
keytool -importcert -noprompt -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass standin \
  -alias upload -file "$dir/upload.cer"
