/*
 * Hash set that uses open addressing with linear probing over a power-of-two array, where a null
 * slot means empty, so null values cannot be added. add probes from the mixed hash to an empty or
 * equal slot and calls rehash to double the table when size reaches the threshold. remove closes
 * the gap with shiftKeys and leaves no deletion markers, so probe chains stay unbroken.
 */
package app.rx.internal;

public final class OpenHashSet<T> {
    final float loadFactor;
    int mask;
    int threshold;
    int size;
    T[] keys;

    public OpenHashSet() {
        this(16, 0.75F);
    }

    public OpenHashSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;
        // Capacity is rounded up to a power of two so that & mask replaces modulo; the defaults
        // give 16 slots, mask 15 and threshold 12.
        capacity = PowerOfTwoUtil.nextPowerOfTwo(capacity);
        this.mask = capacity - 1;
        this.threshold = (int)(loadFactor * capacity);
        this.keys = (T[]) new Object[capacity];
    }

    public boolean add(T value) {
        T[] table = this.keys;
        int m = this.mask;
        int pos = mix(value.hashCode()) & m;
        T current = table[pos];
        if(current != null) {
            if(current.equals(value)) {
                return false;
            }

            while(true) {
                // Moves one slot forward and wraps at the end; with mask 15, slot 15 goes to 0.
                pos = pos + 1 & m;
                current = table[pos];
                if(current == null) {
                    break;
                }

                if(current.equals(value)) {
                    return false;
                }
            }
        }

        table[pos] = value;
        int newSize = this.size + 1;
        this.size = newSize;
        // With a load factor below 1, growing here keeps an empty slot, which the probe loops need
        // in order to stop.
        if(newSize >= this.threshold) {
            this.rehash();
        }

        return true;
    }

    public boolean remove(T value) {
        T[] table = this.keys;
        int m = this.mask;
        int pos = mix(value.hashCode()) & m;
        T current = table[pos];
        if(current == null) {
            return false;
        } else if(current.equals(value)) {
            return this.shiftKeys(pos, table, m);
        } else {
            do {
                pos = pos + 1 & m;
                current = table[pos];
                if(current == null) {
                    return false;
                }
            } while(!current.equals(value));

            return this.shiftKeys(pos, table, m);
        }
    }

    void rehash() {
        T[] oldKeys = this.keys;
        int index = oldKeys.length;
        int newCapacity = index << 1;
        int newMask = newCapacity - 1;
        Object[] newKeys = new Object[newCapacity];
        // Walks the old array from the end, skips empty slots, and stops once all size entries are
        // reinserted into the doubled table.
        int remaining = this.size;

        while(true) {
            int next = remaining - 1;
            if(remaining == 0) {
                break;
            }

            do {
                --index;
            } while(oldKeys[index] == null);

            int pos;
            for(pos = mix(oldKeys[index].hashCode()) & newMask; newKeys[pos] != null; pos = pos + 1 & newMask) {
                ;
            }

            newKeys[pos] = oldKeys[index];
            remaining = next;
        }

        this.mask = newMask;
        this.threshold = (int)(newCapacity * this.loadFactor);
        this.keys = (T[]) newKeys;
    }

    /**
     * Deletes the entry at pos, then scans the following cluster and pulls back any entry whose
     * probe path would cross the new gap; size drops first, and the method returns true.
     */
    boolean shiftKeys(int pos, T[] table, int m) {
        --this.size;

        while(true) {
            int next = pos + 1;

            T entry;
            while(true) {
                next &= m;
                entry = table[next];
                if(entry == null) {
                    table[pos] = null;
                    return true;
                }

                // Example with mask 7, freed pos 6 and next wrapped to 0: an entry homed at 6
                // moves into slot 6, and one homed at 0 stays.
                int slot = mix(entry.hashCode()) & m;
                // move the entry back into the freed slot when its home slot allows it
                if(pos <= next ? pos >= slot || slot > next : pos >= slot && slot > next) {
                    break;
                }

                ++next;
            }

            table[pos] = entry;
            pos = next;
        }
    }

    /**
     * Returns the backing array itself, null slots included, with length equal to the capacity.
     */
    public Object[] getKeys() {
        return this.keys;
    }

    static int mix(int x) {
        // The multiply spreads low bits upward and the shift folds high bits down, because the
        // mask keeps only the low bits.
        x *= -1640531527;
        return x ^ x >>> 16;
    }
}
