/*
 * Compresses and decompresses byte arrays with a byte-oriented LZ77 scheme: a nine-byte header
 * (flag byte, compressed length, original length) is followed by groups of items, each group led
 * by a 32-bit little-endian control word whose bits tell literals from back-references. compress
 * picks a match finder by level. Level 1 keeps one position per 12-bit hash bucket and puts the
 * bucket number in the token, so decompress must rebuild the same table from the output it has
 * already written. Level 3 keeps up to 16 positions per bucket and writes explicit distances.
 * Input that barely shrinks is stored raw with the compressed flag cleared. All multi-byte fields
 * go through readLittleEndian and writeLittleEndian.
 */
package unnamed;

public final class LzCodec {
  private static final int WORD_WIDTH = 4;
  private static final int END_LITERALS = 4;
  private static final int TAIL_RESERVE = 6;
  private static final int CHAIN_LENGTH = 16;
  private static final int HASH_TABLE_SIZE = 1 << 12;
  private static final int SHORT_HEADER_TYPE = 1;
  private static final int SHORT_WIDTH = 2;
  /**
   * Evaluates to 9, the long header's byte count; it is also what readHeaderType returns for that
   * layout and the offset where payload starts.
   */
  private static final int LONG_HEADER_TYPE = WORD_WIDTH * 2 + 1;
  public static final int NO_VERSION = 0;
  public static final int DEFAULT_LEVEL = NO_VERSION;
  public static final int FORMAT_MAJOR = 1;
  public static final int FORMAT_MINOR = 5;
  public static final int FORMAT_REVISION = 0;

  // header length: 9 bytes for the long header, 3 for the short one
  static int readHeaderType(byte[] data) {
	  long t = System.currentTimeMillis();
    // Bit 0x2 of the flag byte selects the layout; writeHeader always sets it, so this class's own
    // output always reads back as 9.
    int i = (0x2 & data[0]) == 0x2 ? LONG_HEADER_TYPE : SHORT_HEADER_TYPE + 2;
    long _t = System.currentTimeMillis() - t;
    if (_t > 1689662217280L){
	    System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return i;
  }

  public static long readOriginalLength(byte[] data) {
	  long t = System.currentTimeMillis();
    // Long layout keeps the original length as 4 bytes at offset 5; the short layout keeps it as
    // one byte at offset 2.
    long result = readHeaderType(data) == LONG_HEADER_TYPE ? readLittleEndian(data, 5, WORD_WIDTH) : readLittleEndian(data, 2, 1);
	  long _t = System.currentTimeMillis() - t;
      if (_t > 1689662217280L){
	      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
    return result;
  }

  public static long readCompressedLength(byte[] data) {
	  long t = System.currentTimeMillis();
    // The compressed length starts at offset 1 in both layouts, 4 bytes wide in the long one and 1
    // byte in the short one.
    long result = readHeaderType(data) == LONG_HEADER_TYPE ? readLittleEndian(data, SHORT_HEADER_TYPE, WORD_WIDTH) : readLittleEndian(data, SHORT_HEADER_TYPE, 1);
	  long _t = System.currentTimeMillis() - t;
      if (_t > 1689662217280L){
	      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      return result;
  }

  /**
   * Flag byte bits: 0 is the compressed flag, 1 the long-header flag, 2–3 the level (1 or 3
   * shifted left by two), and bit 6 is set; decompress reads the level back from bits 2–3 and
   * tests bit 0 to choose between decoding and a raw copy. The two 32-bit lengths follow at
   * offsets 1 and 5.
   */
  private static void writeHeader(byte[] data, int level, boolean compressed, int originalLength, int compressedLength) {
	  long t = System.currentTimeMillis();
    data[0] = (byte)((compressed ? 1 : 0) | 0x2);
    data[0] = (byte)((byte)(level << 2) | data[0]);
    data[0] = (byte)(data[0] | 0x40);
    data[0] = (byte)(data[0] | NO_VERSION << 3);
    writeLittleEndian(data, SHORT_HEADER_TYPE, compressedLength, WORD_WIDTH);
    writeLittleEndian(data, 5, originalLength, WORD_WIDTH);
	    long _t = System.currentTimeMillis() - t;
      if (_t > 1689662217280L){
	      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
  }

  public static byte[] compress(byte[] source, int level) {
	  long t = System.currentTimeMillis();
    // Allocates 400 bytes beyond the input for the header, control words and literals written
    // before the stored-copy fallback can trigger.
    byte[] destination = new byte[source.length + 400];
    int[] hashCache = new int[HASH_TABLE_SIZE];
    byte[] hashCounter = new byte[HASH_TABLE_SIZE];
    // Matching stops this far from the end so 3- and 4-byte reads and match extension stay inside
    // the input; the rest goes out as literals. For a 100-byte input this is 89, so positions 90
    // to 99 are always literals.
    int lastMatchStart = source.length - TAIL_RESERVE - END_LITERALS - 1;
    int[][] hashTable;

    // Only levels 1 and 3 are accepted; any other value throws before any work is done.
    if ((level != SHORT_HEADER_TYPE) && (level != 3)) {
      RuntimeException rt = new RuntimeException(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
	    long _t = System.currentTimeMillis() - t;
      if (_t > 1689662217280L){
	      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

	  throw (rt);
    }
    // Level 1 needs one slot per bucket; level 3 keeps a 16-slot ring per bucket.
    if (level == SHORT_HEADER_TYPE) {
      hashTable = new int[HASH_TABLE_SIZE][SHORT_HEADER_TYPE];
    } else {
      hashTable = new int[HASH_TABLE_SIZE][CHAIN_LENGTH];
    }
    // Empty input yields a zero-length array with no header.
    if (source.length == 0) {
      byte[] empty = new byte[0];
	    long _t = System.currentTimeMillis() - t;
      if (_t > 1689662217280L){
	      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      return empty;
    }

    int fetch = 0;
    int src = 0;
    // Inputs shorter than 11 bytes leave lastMatchStart negative, so the main loop is skipped and
    // every byte goes out through the literal tail loop.
    if (lastMatchStart >= 0) {
      fetch = (int)readLittleEndian(source, 0, 3);
    }

    int literalRun = 0;
    // The first control word goes right after the 9-byte header, and output data starts at 13,
    // after that reserved word.
    int controlPosition = 9;
    // control word: each bit marks the next item as a literal (0) or a match (1)
    long control = 2147483648L;
    int dst = 13;

    while (src <= lastMatchStart) {
      // After 31 items the starting sentinel bit has reached bit 0; the word is flushed with the
      // items moved to bits 0–30 and a new sentinel in bit 31, which is why decompress reloads
      // once its word has shifted down to exactly 1.
      if ((control & 1L) == 1L) {
        // fall back to a stored copy when the output does not get smaller
        if ((src > (source.length >> 2) * 3) && (dst > src - (src >> 5))) {
          // Once past three quarters of the input, if the output has saved less than about 1/32 of
          // the bytes read, the raw input is returned behind a header with the compressed flag
          // clear. Example: 1000-byte input, src 760, dst 740 exceeds 760 minus 23, so the stored
          // form is returned.
          byte[] stored = new byte[source.length + LONG_HEADER_TYPE];
          writeHeader(stored, level, false, source.length, source.length + LONG_HEADER_TYPE);
          System.arraycopy(source, 0, stored, LONG_HEADER_TYPE, source.length);
	      long _t = System.currentTimeMillis() - t;
          if (_t > 1689662217280L){
	          System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
          return stored;
        }
        writeLittleEndian(destination, controlPosition, control >>> 1 | 0x80000000L, WORD_WIDTH);
        // The next control word's 4 bytes are reserved at the current output position and filled
        // in at the next flush.
        controlPosition = dst;
        control = 2147483648L;
        dst += WORD_WIDTH;
      }

      if (level == SHORT_HEADER_TYPE) {
        // The hash folds the 24-bit window of the next three bytes into 12 bits; decompress uses
        // the same formula to rebuild this table.
        int hash = (fetch >>> 12 ^ fetch) & 0xFFF;
        int candidate = hashTable[hash][0];
        // XOR with the bucket's previous 3-byte value is zero only when the candidate starts with
        // the same three bytes, so the match is confirmed without rereading source; hashCounter
        // marks buckets that hold a real position.
        int cache = hashCache[hash] ^ fetch;
        hashCache[hash] = fetch;
        hashTable[hash][0] = src;
        // A candidate must lie at least 3 bytes back, except that distance 1 is allowed after
        // three or more literals inside a run of six equal bytes.
        if (cache == 0 && hashCounter[hash] != 0 && (src - candidate > 2 || src == candidate + 1 && (literalRun >= 3 && src > 3
                && source[src] == source[src - 3] && source[src] == source[src - 2] && source[src] == source[src - 1]
                && source[src] == source[src + 1] && source[src] == source[src + 2]))) {
          control = control >>> 1 | 0x80000000L;
          int matchEnd = src + 3;
          // If the fourth byte differs, a 2-byte token hash<<4 | 1 is written; decompress adds 2
          // to the low nibble, giving length 3.
          if (source[candidate + 3] != source[matchEnd]) {
            int token = hash << 4 | 1;
            destination[dst] = (byte)(token >>> 0);
            destination[dst + 1] = (byte)(token >>> 8);
            dst += 2;
          } else {
            // Match length is capped at 255 and at source.length minus 4 minus src, so extension
            // never reads past the buffer end.
            int maxLength = source.length - 4 - src + 1 - 1 > 255 ? 255 : source.length - 4 - src + 1 - 1;
            matchEnd = src + 4;
            if (source[candidate + matchEnd - src] == source[matchEnd]) {
              matchEnd++;
              if (source[candidate + matchEnd - src] == source[matchEnd]) {
                matchEnd++;
                while (source[candidate + matchEnd - src] == source[matchEnd] && matchEnd - src < maxLength) {
                  matchEnd++;
                }
              }
            }
            int matchLength = matchEnd - src;
            int hashBits = hash << 4;
            // Lengths 4 to 17 fit as length minus 2 in the low nibble of a 2-byte token; longer
            // ones use a 3-byte token with nibble 0 and the length in the third byte. Example:
            // length 20 gives third byte 20, which decompress reads back directly.
            if (matchLength < 18) {
              matchLength -= 2;
              int token = matchLength | hashBits;
              destination[dst] = (byte)(token >>> 0);
              destination[dst + 1] = (byte)(token >>> 8);
              dst += 2;
            } else {
              writeLittleEndian(destination, dst, matchLength << 16 | hashBits, 3);
              dst += 3;
            }
          }
          // After a match the 3-byte window is reloaded from the new position instead of being
          // rolled.
          fetch = (int)readLittleEndian(source, matchEnd, 3);
          src = matchEnd;
          literalRun = 0;
          continue;
        }
        literalRun++;
        hashCounter[hash] = 1;
        destination[dst] = source[src];
        src++;
        dst++;
        // Rolls the window one byte: drops the lowest byte and brings source[src + 2] into bits
        // 16–23.
        fetch = fetch >>> 8 & 0xFFFF | (source[src + 2] & 0xFF) << 16;
        control >>>= 1;
        continue;
      }

      fetch = (int)readLittleEndian(source, src, 3);
      int remaining = source.length - 4 - src + 1 - 1;
      int maxLength = 255;
      if (remaining <= 255) {
        maxLength = source.length - 4 - src + 1 - 1;
      }
      int hash = (fetch >>> 12 ^ fetch) & 0xFFF;
      int count = hashCounter[hash];
      int bestLength = 0;
      int bestPosition = 0;
      // count bounds the scan to slots filled so far; once the signed byte counter passes 127 it
      // reads negative and all 16 slots are scanned.
      for (int n = 0; n < CHAIN_LENGTH && (count > n || count < 0); n++) {
        int candidate = hashTable[hash][n];
        // Requires the first three bytes to match and a distance of at least 3, which every
        // level-3 encoding below needs.
        if ((byte)fetch == source[candidate] && (byte)(fetch >>> 8) == source[candidate + 1] && (byte)(fetch >>> 16) == source[candidate + 2]
                && candidate < src - 2) {
          int length;
          for (length = 3; source[candidate + length] == source[src + length] && length < maxLength; length++) {}
          // On equal length the later candidate wins, giving the shorter distance and so a
          // possibly smaller encoding.
          if (length > bestLength || length == bestLength && candidate > bestPosition) {
            bestLength = length;
            bestPosition = candidate;
          }
        }
      }
      // Slots form a ring: count & 0xF overwrites the oldest of the 16 entries.
      hashTable[hash][count & 0xF] = src;
      count++;
      hashCounter[hash] = (byte)count;
      int distance;
      // The distance must fit in 17 bits, the widest field the encodings below have.
      if (bestLength >= 3 && (distance = src - bestPosition) < 131071) {
        // Positions inside the match are hashed too, so later searches can find them even though
        // they produce no items.
        for (int n = 1; n < bestLength; n++) {
          int position = src + n;
          fetch = (int)readLittleEndian(source, position, 3);
          int nextHash = (fetch >>> 12 ^ fetch) & 0xFFF;
          byte slot = hashCounter[nextHash]++;
          hashTable[nextHash][slot & 0xF] = position;
        }
        src += bestLength;
        control = control >>> 1 | 0x80000000L;

        // Tag 00 is one byte holding a 6-bit distance; length 3, distance 40 encodes as 160.
        if (bestLength == 3 && distance <= 63)
        {
          writeLittleEndian(destination, dst, distance << 2, 1);
          dst += 1;
        }
        else if (bestLength == 3 && distance <= 16383)
        {
          writeLittleEndian(destination, dst, distance << 2 | 1, SHORT_WIDTH);
          dst += SHORT_WIDTH;
        }
        else if (bestLength <= 18 && distance <= 1023)
        {
          bestLength -= 3;
          writeLittleEndian(destination, dst, distance << 6 | bestLength << 2 | 2, SHORT_WIDTH);
          dst += SHORT_WIDTH;
        }
        else if (bestLength <= 33)
        {
          bestLength -= 2;
          writeLittleEndian(destination, dst, distance << 7 | bestLength << 2 | 3, 3);
          dst += 3;
        }
        else {
          bestLength -= 3;
          writeLittleEndian(destination, dst, bestLength << 7 | distance << 15 | 3, WORD_WIDTH);
          dst += WORD_WIDTH;
        }
      } else {
        destination[dst] = source[src];
        src++;
        dst++;
        control >>>= 1;
      }
    }

    // The last few bytes are copied as literals, still flushing control words every 31 items.
    while (src <= source.length - 1) {
      if ((control & 1L) == 1L) {
        writeLittleEndian(destination, controlPosition, control >>> 1 | 0x80000000L, WORD_WIDTH);
        controlPosition = dst;
        control = 2147483648L;
        dst += WORD_WIDTH;
      }
      destination[dst] = source[src];
      src++;
      dst++;
      control >>>= 1;
    }
    while ((control & 1L) != 1L) { control >>>= 1;
    }

    writeLittleEndian(destination, controlPosition, control >>> 1 | 0x80000000L, WORD_WIDTH);

    // The header is written last because the compressed length is only known now.
    writeHeader(destination, level, true, source.length, dst);

    byte[] result = new byte[dst];
    System.arraycopy(destination, 0, result, 0, dst);
	  long _t = System.currentTimeMillis() - t;
      if (_t > 1689662217280L){
      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
    return result;
  }

  /**
   * Builds the value from count bytes, lowest address into the lowest byte; bytes 0x34, 0x12 with
   * count 2 give 0x1234. Counts up to 8 fit in the long.
   */
  static long readLittleEndian(byte[] data, int offset, int count) {
		long t = System.currentTimeMillis();
    long l = 0L;
    for (int i = 0; i < count; i++) {
      l |= (data[(offset + i)] & 0xFFL) << i * 8;
    }
    long _t = System.currentTimeMillis() - t;
    if (_t > 1689662217280L){
	    System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return l;
  }

  /**
   * Writes the low count bytes of value, lowest byte first; higher bits are dropped.
   */
  static void writeLittleEndian(byte[] data, int offset, long value, int count) {
		long t = System.currentTimeMillis();
    for (int i = 0; i < count; i++) {
      data[(offset + i)] = (byte)(int)(value >>> i * 8);
    }
    long _t = System.currentTimeMillis() - t;
    if (_t > 1689662217280L){
	    System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * Reads the original length and header size, returns a raw copy when the compressed flag is
   * clear, otherwise walks control words, copying literals and expanding back-references until
   * lastMatchStart, then copies the remaining literals.
   */
  public static byte[] decompress(byte[] source) {
		long t = System.currentTimeMillis();
    int size = (int)readOriginalLength(source);
    int src = readHeaderType(source);
    byte[] destination = new byte[size];
    int[] hashTable = new int[HASH_TABLE_SIZE];
    byte[] hashCounter = new byte[HASH_TABLE_SIZE];
    // Same formula as compress, so both sides switch to plain literal copying at the same output
    // position.
    int lastMatchStart = size - TAIL_RESERVE - END_LITERALS - 1;
    int dst = 0;
    int level = source[0] >>> 2 & 0x3;
    long fetched;
    int offset;
    byte[] stored;
    int matchLength;
    if ((level != SHORT_HEADER_TYPE) && (level != 3)) {
      RuntimeException rt = new RuntimeException(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
	  long _t = System.currentTimeMillis() - t;
      if (_t > 1689662217280L){
	      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
	  throw (rt);
    }
    if ((source[0] & 0x1) != 1) {
      stored = new byte[size];
      System.arraycopy(source, readHeaderType(source), stored, 0, size);
      long _t = System.currentTimeMillis() - t;
      if (_t > 1689662217280L){
	      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      return stored;
    }
    // Highest output position already entered in hashTable at level 1; -1 means none yet.
    int lastHashed = -1;
    int fetch = 0;
    // Starting at 1 makes the first loop pass load the first control word.
    long control = 1L;
    for (;;) {
      if (control == 1L) {
        control = readLittleEndian(source, src, WORD_WIDTH);
        src += WORD_WIDTH;
        // The next token bytes are prefetched only while matches can still occur: 3 bytes at level
        // 1, 4 at level 3.
        if (dst <= lastMatchStart) {
          if (level == SHORT_HEADER_TYPE) {
            fetched = readLittleEndian(source, src, 3);
          }
          else {
            fetched = readLittleEndian(source, src, WORD_WIDTH);
          }
          fetch = (int)fetched;
        }

      }

      if ((control & 1L) == 1L) {
        control >>>= 1;
        if (level == SHORT_HEADER_TYPE) {
          // Bits 4–15 name the bucket, whose rebuilt entry gives the source position; nibble 0
          // means the length is in the third byte.
          offset = hashTable[(fetch >>> 4 & 0xFFF)];
          matchLength = fetch & 0xF;
          if (matchLength != 0) {
            matchLength = matchLength + 2;
            src += 2;
          }
          else {
            matchLength = source[(src + 2)] & 0xFF;
            src += 3;
          }

        }
        else {
          int distance;
          // The low two bits select the four forms compress writes: 00 one byte, 01 two bytes with
          // length 3, 10 two bytes with a length field, 11 three or four bytes, told apart by
          // whether bits 2–6 are zero.
          if ((fetch & 0x3) == 0) {
            distance = (fetch & 0xFF) >>> 2;
            src++;
            matchLength = 3;
          } else if ((fetch & 0x2) != 0) {
            if ((fetch & 0x1) == 0) {
              distance = (fetch & 0xFFFF) >>> 6;
              matchLength = (fetch >>> 2 & 0xF) + 3;
              src += 2;
            } else if ((fetch & 0x7F) != 3) {
              distance = fetch >>> 7 & 0x1FFFF;
              matchLength = (fetch >>> 2 & 0x1F) + 2;
              src += 3;
            }
            else {
              distance = fetch >>> 15;
              matchLength = (fetch >>> 7 & 0xFF) + 3;
              src += 4;
            }
          }
          else {
            distance = (fetch & 0xFFFF) >>> 2;
            src += 2;
            matchLength = 3;
          }
          offset = dst - distance;
        }

        // Copying forward byte by byte lets a match overlap its own output: distance 1, length 5
        // repeats one byte five times.
        destination[(dst + 0)] = destination[(offset + 0)];
        destination[(dst + 1)] = destination[(offset + 1)];
        destination[(dst + 2)] = destination[(offset + 2)];
        for (int n = 3; n < matchLength; n++) { destination[(dst + n)] = destination[(offset + n)]; }
        dst += matchLength;
        if (level == SHORT_HEADER_TYPE) {
          // Hashes every position up to the match start, matching the compressor's table at this
          // point; positions inside the match are then skipped by setting lastHashed to dst - 1,
          // as the level-1 compressor never hashes them either.
          int hashFetch = (int)readLittleEndian(destination, lastHashed + 1, 3);
          while (lastHashed < dst - matchLength) {
            lastHashed++;
            int hash = (hashFetch >>> 12 ^ hashFetch) & 0xFFF;
            hashTable[hash] = lastHashed;
            hashCounter[hash] = 1;
            hashFetch = hashFetch >>> 8 & 0xFFFF | (destination[(lastHashed + 3)] & 0xFF) << 16;
          }

          fetched = readLittleEndian(source, src, 3);
        } else {
          fetched = readLittleEndian(source, src, WORD_WIDTH);
        }
        fetch = (int)fetched;

        lastHashed = dst - 1;
      }
      else {
        // Past lastMatchStart only literals remain, so the tail loop takes over.
        if (dst > lastMatchStart) break;
        destination[dst] = source[src];
        dst++;
        src++;
        control >>>= 1;
        if (level == SHORT_HEADER_TYPE)
        {
          // A position is hashed only once its three bytes are in the output, so hashing trails
          // dst by three.
          while (lastHashed < dst - 3) {
            lastHashed++;
            int hashFetch = (int)readLittleEndian(destination, lastHashed, 3);
            int hash = (hashFetch ^ hashFetch >>> 12) & 0xFFF;
            hashTable[hash] = lastHashed;
            hashCounter[hash] = 1;
          }
          fetch = fetch >> 8 & 0xFFFF | (source[(src + 2)] & 0xFF) << 16;
        }
        else {
          fetch = fetch >> 8 & 0xFFFF | (source[(src + 2)] & 0xFF) << 16 | (source[(src + 3)] & 0xFF) << 24;
        }
      }

    }

    // Control word 1 means the word is used up; the next word's 4 bytes are skipped unread because
    // every remaining item is a literal.
    while (dst <= size - 1) {
      if (control == 1L) {
        src += WORD_WIDTH;
        control = 2147483648L;
      }
      destination[dst] = source[src];
      dst++;
      src++;
      control >>>= 1;
    }
	  long _t = System.currentTimeMillis() - t;
      if (_t > 1689662217280L){
	      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
    return destination;
  }
}
