/* Finds the samples of a RIFF/WAVE file: leaves f at the first data byte, fills channels, rate and
   bits from the fmt chunk and returns the data chunk's length; -1 when f is no WAVE file. */
#include <stdio.h>
#include <string.h>

static long wav_find_data(FILE *f, int *channels, int *rate, int *bits)
{
    unsigned char h[12], c[8], fmt[16];
    if (fread(h, 1, 12, f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4))
        return -1;
    while (fread(c, 1, 8, f) == 8) {
        long size = c[4] | c[5] << 8 | c[6] << 16 | (long)c[7] << 24;
        if (!memcmp(c, "data", 4))
            return size;
        if (!memcmp(c, "fmt ", 4) && size >= 16) {
            if (fread(fmt, 1, 16, f) != 16)
                return -1;
            *channels = fmt[2] | fmt[3] << 8;
            *rate = fmt[4] | fmt[5] << 8 | fmt[6] << 16 | fmt[7] << 24;
            *bits = fmt[14] | fmt[15] << 8;
            size -= 16;
        }
        if (fseek(f, size + (size & 1), SEEK_CUR))
            return -1;
    }
    return -1;
}
