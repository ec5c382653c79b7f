/*
 * Checks the RecordProto message classes by building a full Submission, serialising it, parsing it
 * back and comparing every field and the bytes. Further tests cover rejection of incomplete or
 * truncated input, keeping unknown fields and unknown enum numbers, and how merging treats
 * repeated versus singular fields. The impression, batch and submission helpers build the shared
 * fixture, and each test that needs it rebuilds it fresh.
 */
package app.biometric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import app.biometric.RecordProto.Batch;
import app.biometric.RecordProto.Capture;
import app.biometric.RecordProto.Category;
import app.biometric.RecordProto.FingerPosition;
import app.biometric.RecordProto.Geometry;
import app.biometric.RecordProto.ImageFormat;
import app.biometric.RecordProto.Impression;
import app.biometric.RecordProto.Label;
import app.biometric.RecordProto.Language;
import app.biometric.RecordProto.Person;
import app.biometric.RecordProto.Request;
import app.biometric.RecordProto.Submission;
import app.biometric.RecordProto.Template;
import b6.e_2;
import b6.r_2;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import java.util.Arrays;
import org.junit.Test;

public class RecordProtoTest {

    /**
     * Takes content as ints so that literals like 0xff need no casts. The cast keeps the low byte,
     * so 0xff becomes -1 and 0x80 becomes -128, as the round-trip test expects.
     */
    private static Impression impression(FingerPosition posh, int... content) {
        byte[] data = new byte[content.length];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) content[i];
        }
        return Impression.newBuilder().setType(ImageFormat.FIR).setPosh(posh).setDetail("d")
                .setContent(e_2.copyFrom(data)).a();
    }

    /**
     * Impressions are added in argument order, which the tests rely on when they index with
     * getImpression.
     */
    private static Batch batch(String label, Impression... impressions) {
        Batch.BatchBuilder builder = Batch.newBuilder().setLabel(label);
        for (Impression impression : impressions) {
            builder.addImpression(impression);
        }
        return builder.a();
    }

    /**
     * Fills every nested message and two impressions so that a round trip touches each message
     * type. These values must stay in step with the assertions in
     * submissionRoundTripsThroughItsBytes.
     */
    private static Submission submission() {
        Template template = Template.newBuilder().setGender(Template.Sex.M).setAge(41)
                .mergeCapture(Geometry.newBuilder().setYear(1983).setMonth(7).setDay(9).a()).a();
        Request request = Request.newBuilder().setLanguage(Language.Tamil).mergeTemplate(template)
                .mergePerson(Person.newBuilder().setFingerprint(Category.P).a())
                .mergeCapture(Capture.newBuilder().setSource(Category.F).setSlot(2).setQuality(70).a()).a();
        return Submission.newBuilder().setSubjectId("subject-1").setCreatedAt("2024-05-01T10:20:30")
                .setRecordId("record-9").mergeRequest(request)
                .setBatch(batch("fingers", impression(FingerPosition.LEFT_INDEX, 0x46, 0x4d),
                        impression(FingerPosition.RIGHT_THUMB, 0x00, 0xff, 0x80)))
                .setSubject(Label.newBuilder().setCode("code-3").a()).a();
    }

    @Test
    public void submissionRoundTripsThroughItsBytes() throws Exception {
        byte[] bytes = submission().toByteArray();
        Submission back = Submission.PARSER.parseFrom(bytes);

        assertEquals("subject-1", back.getSubjectId().toStringUtf8());
        assertEquals("2024-05-01T10:20:30", back.getCreatedAt().toStringUtf8());
        assertEquals("record-9", back.getRecordId().toStringUtf8());
        Request request = back.getRequest();
        assertEquals(Language.Tamil, request.getLanguage());
        Template template = request.getTemplate();
        assertEquals(Template.Sex.M, template.getGender());
        assertEquals(41, template.getAge());
        Geometry geometry = template.getCapture();
        assertEquals(Arrays.asList(1983, 7, 9),
                Arrays.asList(geometry.getYear(), geometry.getMonth(), geometry.getDay()));
        assertEquals(Category.P, request.getPerson().getFingerprint());
        Capture capture = request.getCapture();
        assertEquals(Arrays.asList(Category.F, 2, 70),
                Arrays.asList(capture.getSource(), capture.getSlot(), capture.getQuality()));
        Batch batch = back.getBatch();
        assertEquals("fingers", batch.getLabel().toStringUtf8());
        assertEquals(2, batch.getImpressionCount());
        Impression second = batch.getImpression(1);
        assertEquals(ImageFormat.FIR, second.getType());
        assertEquals(FingerPosition.RIGHT_THUMB, second.getPosh());
        assertArrayEquals(new byte[]{0, -1, -128}, second.getContent().toByteArray());
        assertEquals(FingerPosition.LEFT_INDEX, batch.getImpression(0).getPosh());
        assertArrayEquals(new byte[]{0x46, 0x4d}, batch.getImpression(0).getContent().toByteArray());
        assertEquals("code-3", back.getSubject().getCode().toStringUtf8());
        // Re-serialising the parsed message must give identical bytes, and so must parsing them as
        // untyped fields. This ties the encoding to plain wire order, with nothing reordered or
        // lost.
        assertArrayEquals(bytes, back.toByteArray());
        assertArrayEquals(bytes, UnknownFieldSet.parseFrom(bytes).toByteArray());
    }

    @Test
    public void missingRequiredFieldsAndTruncatedBytesAreRejected() {
        // Only subjectId and createdAt are set, leaving out the rest of what the full fixture
        // sets, so building is expected to throw UninitializedMessageException.
        Submission.SubmissionBuilder partial = Submission.newBuilder().setSubjectId("s").setCreatedAt("c");
        assertThrows(UninitializedMessageException.class, partial::a);

        // Bytes can still be taken from the incomplete builder, and the parser must refuse them,
        // just as it refuses the full message with its last byte cut off.
        byte[] lacking = partial.s().toByteArray();
        assertThrows(r_2.class, () -> Submission.PARSER.parseFrom(lacking));

        byte[] bytes = submission().toByteArray();
        byte[] truncated = Arrays.copyOf(bytes, bytes.length - 1);
        assertThrows(r_2.class, () -> Submission.PARSER.parseFrom(truncated));
    }

    @Test
    public void unknownFieldAndUnknownEnumNumberSurviveRoundTrip() throws Exception {
        // gender (field 6) = 9, which Sex does not know, then an unknown field 99 = 5
        byte[] bytes = {48, 9, (byte) 0x98, 0x06, 5};
        Template template = Template.PARSER.parseFrom(bytes);

        // The unknown gender number leaves hasGender false yet is kept, so both direct
        // serialisation and a copy through the builder reproduce the input exactly.
        assertFalse(template.hasGender());
        assertArrayEquals(bytes, template.toByteArray());
        assertArrayEquals(bytes, Template.newBuilder(template).a().toByteArray());
    }

    @Test
    public void mergeFromAppendsImpressions() {
        Batch first = batch("a", impression(FingerPosition.LEFT_INDEX, 1),
                impression(FingerPosition.LEFT_RING, 2));
        // Merging appends repeated impressions (2 + 1 = 3, with the new one last) but replaces the
        // singular label with the merged message's "b".
        Batch merged = Batch.newBuilder(first)
                .mergeFrom(batch("b", impression(FingerPosition.FACE, 3))).a();

        assertEquals(3, merged.getImpressionCount());
        assertArrayEquals(new byte[]{3}, merged.getImpression(2).getContent().toByteArray());
        assertEquals(FingerPosition.FACE, merged.getImpression(2).getPosh());
        assertEquals("b", merged.getLabel().toStringUtf8());
    }
}
