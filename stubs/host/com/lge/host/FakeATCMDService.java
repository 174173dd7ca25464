/*
 * Fake (test only) of the AT-command service app (com.lge.android.atservice, another process): answers
 * the factory-version command (action 4011) with the version it is given, in the 12-byte little-endian
 * header form (result, length, status) followed by the data; other actions fail.
 */
package com.lge.host;

import android.os.Bundle;
import com.lge.android.atservice.client.ILGATCMDService;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class FakeATCMDService extends ILGATCMDService.Stub {
    private static final int GET_FACTORY_VERSION = 4011;
    private final String factoryVersion;

    public FakeATCMDService(String factoryVersion) {
        this.factoryVersion = factoryVersion;
    }

    @Override
    public Bundle request(Bundle request) {
        Bundle reply = new Bundle();
        if (request.getInt("action") != GET_FACTORY_VERSION) {
            reply.putInt("result", 1);
            return reply;
        }
        byte[] version = factoryVersion.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer data = ByteBuffer.allocate(12 + version.length).order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(0).putInt(version.length).putInt(0).put(version);
        reply.putInt("result", 0);
        reply.putByteArray("data", data.array());
        return reply;
    }
}
