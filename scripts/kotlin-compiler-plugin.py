#!/usr/bin/env python3
"""Makes a Kotlin compiler plugin jar (kotlin-android-extensions, kotlin-parcelize-compiler) loadable by
kotlin-maven-plugin.

The plugin jars are built for kotlin-compiler-embeddable, whose IntelliJ classes are relocated to
org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs kotlin-compiler, where they are
com.intellij. This rewrites that prefix in the class files' constant pools. Since Kotlin 1.8 the
plugin also reports its own deprecation as an error before it registers its (still working)
synthetic view accessors and parcelize; that one report is turned into a warning.
Usage: kotlin-compiler-plugin.py <in.jar> <out.jar>
"""
import struct, sys, zipfile

OLD, NEW = b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"


def rewrite(data, severity=False):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, k = [data[:10]], 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n].replace(OLD, NEW).replace(OLD.replace(b"/", b"."), NEW.replace(b"/", b"."))
            if severity and s == b"ERROR":
                s = b"WARNING"
            out.append(b"\x01" + struct.pack(">H", len(s)) + s)
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
            if tag in (5, 6):
                k += 1
        k += 1
    out.append(data[i:])
    return b"".join(out)


with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], "w", zipfile.ZIP_DEFLATED) as dst:
    for item in src.infolist():
        data = src.read(item.filename)
        if item.filename.endswith(".class"):
            data = rewrite(data, item.filename.endswith("AndroidComponentRegistrar$Companion.class"))
        dst.writestr(item, data)
