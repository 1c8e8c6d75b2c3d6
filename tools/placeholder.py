#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid colour, with a word on a button that has none.
Usage: placeholder.py FILE RRGGBB [SIZE] [WORD]. The word needs ImageMagick's convert and the
DejaVu fonts (Debian's imagemagick and fonts-dejavu-core)."""
import struct, subprocess, sys, zlib

def png(path, rgb, size=48, word=None):
    r, g, b = bytes.fromhex(rgb)
    if word:
        # the word as large as fits, black or white, whichever reads better on the colour
        ink = "black" if 0.299 * r + 0.587 * g + 0.114 * b > 150 else "white"
        inner = size * 7 // 8
        subprocess.run(["convert", "-size", f"{inner}x{inner}", "-background", "#" + rgb, "-fill", ink,
                        "-font", "DejaVu-Sans-Bold", "-gravity", "center", "label:" + word,
                        "-extent", f"{size}x{size}", "-strip", "PNG24:" + path], check=True)
        return
    row = b"\x00" + bytes([r, g, b]) * size
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
    data += chunk(b"IDAT", zlib.compress(row * size)) + chunk(b"IEND", b"")
    open(path, "wb").write(data)

if __name__ == "__main__":
    png(sys.argv[1], sys.argv[2], int(sys.argv[3]) if len(sys.argv) > 3 else 48, sys.argv[4] if len(sys.argv) > 4 else None)
