#!/bin/sh
# Run by Maven (antrun, generate-sources): unpacks the AARs that dependency:copy-dependencies left in target/aar,
# puts their classes on the class paths, then Debian's aapt makes R (app, studio.norvavel.library and the AAR
# packages) and the resource package, and Robolectric's test_config.properties points at both.
# Arguments: the target folder, aapt's -I (framework-res.apk).
set -e
target=$1
framework=$2
aar=$target/aar
for kind in main test; do
	out=$target/classes
	[ $kind = test ] && out=$target/test-classes
	mkdir -p "$out"
	for a in "$aar"/$kind/*.aar; do
		[ -e "$a" ] || continue
		d=$aar/$kind-x/$(basename "$a" .aar)
		mkdir -p "$d"
		(cd "$d" && jar xf "$a")
		for j in "$d"/classes.jar "$d"/libs/*.jar; do
			if [ -e "$j" ]; then (cd "$out" && jar xf "$j"); fi
		done
	done
	rm -rf "$out/META-INF"
done
res=""
pkgs="studio.norvavel.library"
for d in "$aar"/main-x/*; do
	[ -d "$d/res" ] && res="$res -S $d/res"
	p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
	[ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$target/generated-sources/aapt" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res $res \
	--extra-packages "$pkgs" -J "$target/generated-sources/aapt" -F "$target/app.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=studio.norvavel.iPokerSolitaire.free\n' \
	"$(pwd)/src/main/AndroidManifest.xml" "$target/app.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
