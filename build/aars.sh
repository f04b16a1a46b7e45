#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}, puts their classes
# on the class paths, and runs aapt over the app's and the AARs' resources (see README, Build).
# Args: project dir, target dir, jarjar's class path (from antrun).
set -euo pipefail
base=$1; target=$2; jarjar_cp=$3
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/aapt" "$target/tmp"

for scope in main test; do
  for f in "$aar/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$aar/unpacked/$scope/$(basename "$f" .aar)"
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    # aapt v1 does not know the aapt2 shorthand <id name="x"/>
    [ -d "$d/res/values" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$d"/res/values/*.xml
  done
done

# SmartRefreshLayout 2.0.x and other non-androidx AARs still name android.support.*
rules=$target/tmp/jarjar-rules.txt
cat > "$rules" <<'RULES'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.v4.content.ContextCompat androidx.core.content.ContextCompat
rule android.support.v4.view.ViewPager** androidx.viewpager.widget.ViewPager@1
rule android.support.v4.view.** androidx.core.view.@1
rule android.support.v4.widget.NestedScrollView androidx.core.widget.NestedScrollView
rule android.support.v4.widget.** androidx.core.widget.@1
rule android.support.v7.widget.RecyclerView** androidx.recyclerview.widget.RecyclerView@1
rule android.support.v4.app.Fragment androidx.fragment.app.Fragment
rule android.support.v4.app.FragmentActivity androidx.fragment.app.FragmentActivity
rule android.support.v4.app.FragmentManager androidx.fragment.app.FragmentManager
rule android.support.design.widget.CoordinatorLayout androidx.coordinatorlayout.widget.CoordinatorLayout
rule android.support.design.widget.AppBarLayout** com.google.android.material.appbar.AppBarLayout@1
RULES

for scope in main test; do
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  for d in "$aar/unpacked/$scope"/*/; do
    name=$(basename "$d")
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -e "$j" ] || continue
      if [[ $name != androidx.* ]]; then
        java -cp "$jarjar_cp" org.pantsbuild.jarjar.Main process "$rules" "$j" "$j.jarjar"
        j=$j.jarjar
      fi
      unzip -q -o "$j" -d "$out"
    done
  done
done

# aapt: the app's resources plus each main AAR's, with an R for each library package
res=(); pkgs=()
for d in "$aar/unpacked/main"/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

# Robolectric loads the app's manifest and binary resources from here
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelvarix.spreadsound
PROPS
