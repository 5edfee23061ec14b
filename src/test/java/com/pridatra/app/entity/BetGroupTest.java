/*
 * Builds a BetGroup from JSON through GsonUtil, writes it with Java object serialization and reads
 * it back, then checks that the nested item's value survived the round trip.
 */
package com.pridatra.app.entity;

import static org.junit.Assert.assertEquals;

import com.pridatra.app.tools.GsonUtil;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BetGroupTest {

    @Test
    public void aGroupWithItemsIsSerializedWithThem() throws Exception {
        BetGroup group = GsonUtil.fromJson("{\"groupId\":7,\"name\":\"胜负\",\"items\":[{\"itemId\":\"7-1\",\"value\":\"红方\"}]}",
                BetGroup.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream, which flushes its buffered data before toByteArray
        // reads the bytes below.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(group);
        }
        BetGroup read = (BetGroup) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("红方", read.getItems().get(0).getValue());
    }
}
