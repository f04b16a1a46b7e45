package com.callenor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtils {

    /**
     * A deep copy made by writing the object out and reading it back, so the copy shares no
     * mutable state with the original. Null gives null. Every field reached must be Serializable;
     * otherwise an IllegalArgumentException is thrown.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T sCopy(T obj) {
        if (obj == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            T copy = (T) in.readObject();
            in.close();
            return copy;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("cannot copy " + obj.getClass().getName(), e);
        }
    }
}
