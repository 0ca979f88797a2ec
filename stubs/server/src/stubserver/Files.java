package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The files the app downloads (images, handouts, videos, the app update): a file of that name in
 * data/files if there is one, else bytes made for its kind: a one-colour PNG, a PDF with one empty
 * page, or plain bytes.
 */
class Files {
    static final String PREFIX = "/files/";

    static Object answer(ApiServer.Req req) throws IOException {
        String name = req.path.substring(PREFIX.length());
        try (InputStream in = Files.class.getResourceAsStream("/stubserver/files/" + name)) {
            if (in != null) {
                return new ApiServer.Raw(type(name), in.readAllBytes());
            }
        }
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            return new ApiServer.Raw("image/png", png(name.hashCode()));
        }
        if (name.endsWith(".pdf")) {
            return new ApiServer.Raw("application/pdf", pdf(name));
        }
        if (name.startsWith(Video.FILES) && name.endsWith(".mp4")) {
            return new ApiServer.Raw("video/mp4", Video.file(name));
        }
        return new ApiServer.Raw(type(name), ("stand-in file " + name + "\n").repeat(64).getBytes(StandardCharsets.UTF_8));
    }

    private static String type(String name) {
        if (name.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            return "image/png";
        }
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    /** The JSON with every string that names a file of this server (/files/...) made a full address. */
    static JsonElement absolute(JsonElement json, String base) {
        if (json.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), absolute(e.getValue(), base));
            }
            return copy;
        }
        if (json.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : json.getAsJsonArray()) {
                copy.add(absolute(e, base));
            }
            return copy;
        }
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().startsWith(PREFIX)) {
            return new JsonPrimitive(base + json.getAsString());
        }
        return json;
    }

    /** A 64x64 PNG of one colour. */
    static byte[] png(int seed) throws IOException {
        int w = 64, h = 64;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (80 + (seed & 0x7f));
                raw[row + 2 + x * 3] = (byte) (80 + ((seed >> 8) & 0x7f));
                raw[row + 3 + x * 3] = (byte) (80 + ((seed >> 16) & 0x7f));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** A PDF with one empty page, titled by its name. */
    static byte[] pdf(String name) {
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>",
            "<< /Title (" + name.replaceAll("[()\\\\]", "") + ") >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 4 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
