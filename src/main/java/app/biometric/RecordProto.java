/*
 * Defines nine immutable message types and five enums that read and write the protocol buffer
 * binary format, each message paired with a mutable builder. Reading runs through each type's
 * static PARSER, whose constructor loops over tags, fills fields, and sets one presence bit per
 * field. Writing emits only fields whose bit is set, in ascending field number, then any retained
 * unknown fields. Submission nests Request, Batch and Label; Request nests Template, Person and
 * Capture; Template nests Geometry; Batch repeats Impression. Every F(), T() and builder g() reads
 * statics that the outer static block fills.
 */
package app.biometric;

import b6.a0_2;
import b6.c0_2;
import b6.e0_2;
import b6.f0_2;
import b6.j0_2;
import b6.p_2;
import b6.q_2;
import b6.r_2;
import b6.x_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Holder for the shared descriptor state. Every member is static or a nested type, and the
 * descriptor and accessor fields below are read by all nine messages and their builders.
 */
public final class RecordProto {

    /**
     * Not final because it is assigned inside the callback passed to Z, not directly by the static
     * block. getFileDescriptor returns it, and all nine message descriptors are taken from it by
     * position.
     */
    private static b6.i_2.h_2 fileDescriptor;
    /**
     * Each message type has one descriptor and one accessor table, both fixed during class
     * initialization. The descriptor comes from the file descriptor's list, and the accessor table
     * is built from that descriptor plus a name array.
     */
    private static final b6.i_2.b_2 submissionDescriptor;
    private static p_2.f_2 submissionAccessor;
    private static final b6.i_2.b_2 requestDescriptor;
    private static p_2.f_2 requestAccessor;
    private static final b6.i_2.b_2 templateDescriptor;
    private static p_2.f_2 templateAccessor;
    private static final b6.i_2.b_2 personDescriptor;
    private static p_2.f_2 personAccessor;
    private static final b6.i_2.b_2 captureDescriptor;
    private static p_2.f_2 captureAccessor;
    private static final b6.i_2.b_2 geometryDescriptor;
    private static p_2.f_2 geometryAccessor;
    private static final b6.i_2.b_2 batchDescriptor;
    private static p_2.f_2 batchAccessor;
    private static final b6.i_2.b_2 impressionDescriptor;
    private static p_2.f_2 impressionAccessor;
    private static final b6.i_2.b_2 labelDescriptor;
    private static p_2.f_2 labelAccessor;

    static {
        // Handed to Z as the file descriptor's source data, together with a zero-length dependency
        // array. The lookups below need the result to list at least nine message types, fetched by
        // index 0 through 8.
        String[] descriptorData = {"", "", "", "", ""};

        // Callback that captures the root descriptor: it stores its argument in fileDescriptor and
        // returns null. Nothing else assigns that field, so every getFileDescriptor() call after Z
        // depends on this store having happened during the Z call.
        b6.i_2.h_2.a_2 assigner =
                new b6.i_2.h_2.a_2() {
                    @Override
                    public b6.l_2 a(b6.i_2.h_2 root) {
                        fileDescriptor = root;
                        return null;
                    }
                };
        b6.i_2.h_2.Z(descriptorData, new b6.i_2.h_2[0], assigner);
        // Descriptors are taken by position: 0 Submission, 1 Request, 2 Template, 3 Person, 4
        // Capture, 5 Geometry, 6 Batch, 7 Impression, 8 Label. This differs from the order in
        // which the nested classes are declared. Moving an index means moving the matching
        // accessor with it, or a class will be bound to the wrong descriptor.
        submissionDescriptor = (b6.i_2.b_2) getFileDescriptor().V().get(0);
        // The name array has six entries, one per Submission field. Every accessor below follows
        // the same rule, for example eleven entries for Template and thirteen for Person. A field
        // added to a message needs a matching entry in its array.
        submissionAccessor = new p_2.f_2(submissionDescriptor, new String[]{"", "", "", "", "", ""});
        requestDescriptor = (b6.i_2.b_2) getFileDescriptor().V().get(1);
        requestAccessor = new p_2.f_2(requestDescriptor, new String[]{"", "", "", ""});
        templateDescriptor = (b6.i_2.b_2) getFileDescriptor().V().get(2);
        templateAccessor = new p_2.f_2(templateDescriptor,
                new String[]{"", "Name", "", "Lname", "", "Gender", "", "Dobt", "Age", "Email", "Phone"});
        personDescriptor = (b6.i_2.b_2) getFileDescriptor().V().get(3);
        personAccessor = new p_2.f_2(personDescriptor,
                new String[]{"", "", "", "", "", "", "", "", "", "", "", "", ""});
        captureDescriptor = (b6.i_2.b_2) getFileDescriptor().V().get(4);
        captureAccessor = new p_2.f_2(captureDescriptor, new String[]{"", "", "", "", ""});
        geometryDescriptor = (b6.i_2.b_2) getFileDescriptor().V().get(5);
        geometryAccessor = new p_2.f_2(geometryDescriptor, new String[]{"Year", "Month", "Day"});
        batchDescriptor = (b6.i_2.b_2) getFileDescriptor().V().get(6);
        batchAccessor = new p_2.f_2(batchDescriptor, new String[]{"", ""});
        impressionDescriptor = (b6.i_2.b_2) getFileDescriptor().V().get(7);
        impressionAccessor = new p_2.f_2(impressionDescriptor, new String[]{"Type", "Posh", "Content", ""});
        labelDescriptor = (b6.i_2.b_2) getFileDescriptor().V().get(8);
        labelAccessor = new p_2.f_2(labelDescriptor, new String[]{"", "Pin"});
    }

    /**
     * Returns the root captured by the callback during static initialization. The descriptor
     * lookups in the static block call it right after Z.
     */
    public static b6.i_2.h_2 getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * Immutable top-level record: three required strings at fields 1 to 3, then optional nested
     * messages Request at field 4, Batch at field 5 and Label at field 6. Presence is one bit of
     * bitField per field, and each has method, the writer and the size calculation test those same
     * bits.
     */
    public static final class Submission extends
            p_2 implements
            a0_2 {

        /**
         * Used by SubmissionBuilder.s(). Only the builder's unknown fields are taken here; s()
         * assigns every field value and the bitField right after construction.
         */
        private Submission(p_2.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.k();
        }

        /**
         * Used only to create defaultInstance. Its fields stay null until the static block at the
         * end of the class runs initFields on it.
         */
        private Submission(boolean noInit) {
            this.unknownFields = j0_2.o();
        }

        /**
         * Shared empty instance. Each builder's mergeFrom compares its argument against it by
         * identity and returns at once on a match.
         */
        private static final Submission defaultInstance = new Submission(true);

        public static Submission getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Returns the shared default instance, whatever this message holds.
         */
        @Override
        public Submission h() {
            return defaultInstance;
        }

        /**
         * Final, yet assigned in the parsing constructor's finally block. That placement sets it
         * once on every path through that constructor, failed reads included.
         */
        private final j0_2 unknownFields;

        /**
         * The unknown fields are written last by v, counted last by e, and handed to H when a
         * builder merges this message.
         */
        @Override
        public final j0_2 k() {
            return this.unknownFields;
        }

        /**
         * Reads one Submission. Fields start from initFields, then each tag picks a field, until
         * tag 0 arrives or K returns false for an unrecognized tag. Tags follow the protocol
         * buffer rule tag = field number * 8 + wire type. So 10, 18 and 26 are the
         * length-delimited fields 1 to 3, and 34 = 4 * 8 + 2, 42 and 50 are fields 4 to 6.
         */
        private Submission(
                b6.f_2 input,
                b6.m_2 extensionRegistry) {
            try {
                // Must run before the loop. Otherwise an absent string would stay null instead of
                // empty, and an absent nested message would stay null instead of its default
                // instance.
                initFields();
                // Collects everything this class does not recognize; the default branch passes it
                // to K with the tag.
                j0_2.b_2 unknownFields = j0_2.x();
                try {
                    boolean done = false;
                    while (!done) {
                        // A fresh tag is read on each pass; tag 0 leaves the loop through the
                        // first case.
                        int tag = input.J();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!K(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            case 10: {
                                // Stores the bytes as read, as a b6.e_2 rather than a String, so
                                // getSubjectId returns them directly with no conversion.
                                b6.e_2 value = input.l();
                                bitField |= 0x00000001;
                                subjectId = value;
                                break;
                            }
                            case 18: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000002;
                                createdAt = value;
                                break;
                            }
                            case 26: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000004;
                                recordId = value;
                                break;
                            }
                            case 34: {
                                // A repeated field 4 does not replace the earlier value. When bit
                                // 0x08 is already set, the stored Request becomes a builder, the
                                // newly read Request is merged into it, and the merged result is
                                // kept. For example, a first Request holding only a language and a
                                // second holding only a template end up as one Request holding
                                // both.
                                Request.RequestBuilder subBuilder = null;
                                if (((bitField & 0x00000008) == 0x00000008)) {
                                    subBuilder = request.i();
                                }
                                request = input.u(Request.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(request);
                                    request = subBuilder.s();
                                }

                                // The bit is set after the merge, so the check above only ever
                                // sees earlier occurrences of field 4.
                                bitField |= 0x00000008;
                                break;
                            }
                            case 42: {
                                // Field 5 merges the same way. For Batch, the second entry's
                                // impressions are appended after the first's, and a label set in
                                // the second replaces the first.
                                Batch.BatchBuilder subBuilder = null;
                                if (((bitField & 0x00000010) == 0x00000010)) {
                                    subBuilder = batch.i();
                                }
                                batch = input.u(Batch.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(batch);
                                    batch = subBuilder.s();
                                }

                                bitField |= 0x00000010;
                                break;
                            }
                            case 50: {
                                // Field 6 follows the same rule into subject. For Label, a code or
                                // pin present in the later entry replaces the earlier one, and an
                                // absent one keeps it.
                                Label.LabelBuilder subBuilder = null;
                                if (((bitField & 0x00000020) == 0x00000020)) {
                                    subBuilder = subject.i();
                                }
                                subject = input.u(Label.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(subject);
                                    subject = subBuilder.s();
                                }

                                bitField |= 0x00000020;
                                break;
                            }
                        }
                    }
                } catch (r_2 e) {
                    throw e.i(this);
                } catch (IOException e) {
                    // An I/O failure becomes an r_2 built from the original message text, and is
                    // then treated like a format error.
                    throw new r_2(
                            e.getMessage()).i(this);
                } finally {
                    // Runs on success and on failure alike, so unknownFields is assigned on every
                    // path. H() runs last, after every field has its final value.
                    this.unknownFields = unknownFields.a();
                    H();
                }
            } catch (Throwable undeclared) {
                // Any throwable leaves through sneakyThrow unchanged in type, because this
                // constructor declares none.
                throw sneakyThrow(undeclared);
            }
        }

        /**
         * Reading entry point. b hands the input and registry straight to the parsing constructor,
         * and the builder's O reads through this same object before merging.
         */
        public static c0_2<Submission> PARSER =
                new b6.c_2<Submission>() {
                    @Override
                    public Submission b(
                            b6.f_2 input,
                            b6.m_2 extensionRegistry) {
                        return new Submission(input, extensionRegistry);
                    }
                };

        @Override
        public c0_2<Submission> w() {
            return PARSER;
        }

        /**
         * Presence bits in declaration order: 0x01 subjectId, 0x02 createdAt, 0x04 recordId, 0x08
         * request, 0x10 batch, 0x20 subject. A clear bit means the getter returns the initFields
         * default and the writer skips the field.
         */
        private int bitField;
        /**
         * Holds a String, from initFields or a builder setter, or a b6.e_2 read from input. The
         * getter below settles it to b6.e_2 on first access.
         */
        private Object subjectId;

        public boolean hasSubjectId() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        /**
         * A String is passed to b6.e_2.s once and the result is written back into the field, so
         * later calls return that stored object without converting again. A value already of type
         * b6.e_2 is returned as is. Only this cache and the two memo fields change after
         * construction.
         */
        public b6.e_2 getSubjectId() {
            Object ref = subjectId;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                subjectId = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object createdAt;

        public boolean hasCreatedAt() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        /**
         * Same lazy conversion as getSubjectId, cached back into createdAt.
         */
        public b6.e_2 getCreatedAt() {
            Object ref = createdAt;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                createdAt = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object recordId;

        public boolean hasRecordId() {
            return ((bitField & 0x00000004) == 0x00000004);
        }

        /**
         * Same lazy conversion, cached back into recordId. Field 3 is required, so this value is
         * always consulted by b().
         */
        public b6.e_2 getRecordId() {
            Object ref = recordId;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                recordId = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Request request;

        public boolean hasRequest() {
            return ((bitField & 0x00000008) == 0x00000008);
        }

        /**
         * An absent request reads as Request.getDefaultInstance(), not null. Call hasRequest to
         * tell absence apart from an empty Request.
         */
        public Request getRequest() {
            return request;
        }

        private Batch batch;

        public boolean hasBatch() {
            return ((bitField & 0x00000010) == 0x00000010);
        }

        /**
         * Reads as Batch.getDefaultInstance() when field 5 is absent; hasBatch tells the two
         * apart.
         */
        public Batch getBatch() {
            return batch;
        }

        private Label subject;

        public boolean hasSubject() {
            return ((bitField & 0x00000020) == 0x00000020);
        }

        /**
         * Reads as Label.getDefaultInstance() when field 6 is absent. b() never inspects this
         * value.
         */
        public Label getSubject() {
            return subject;
        }

        /**
         * Defaults for every field. Called by the parsing constructor and, once, on
         * defaultInstance by the static block at the end of the class. Builders do not call it;
         * their own field initializers give the same defaults.
         */
        private void initFields() {
            subjectId = "";
            createdAt = "";
            recordId = "";
            request = Request.getDefaultInstance();
            batch = Batch.getDefaultInstance();
            subject = Label.getDefaultInstance();
        }

        /**
         * Three-state cache for b(): -1 not yet computed, 0 known incomplete, 1 known complete.
         * The fields it depends on are fixed once the message is built, so the answer can be kept.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * True only when all three strings are present and a present request and batch pass their
         * own b(). The subject field is not checked. For example, a Submission whose Request holds
         * a Template with a Geometry lacking its year fails here through that chain, and 0 is
         * cached.
         */
        @Override
        public final boolean b() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasSubjectId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCreatedAt()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasRecordId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (hasRequest()) {
                if (!getRequest().b()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            if (hasBatch()) {
                if (!getBatch().b()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the set fields in field order 1 to 6, then the unknown fields. e() is called
         * first, so this message's size is cached before any bytes go out.
         */
        @Override
        public void v(b6.g_2 output)
                throws IOException {
            e();
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.X(1, getSubjectId());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.X(2, getCreatedAt());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.X(3, getRecordId());
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.o0(4, request);
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                output.o0(5, batch);
            }
            if (((bitField & 0x00000020) == 0x00000020)) {
                output.o0(6, subject);
            }
            k().v(output);
        }

        /**
         * -1 means not computed. A real size is never negative, so -1 cannot clash with a cached
         * value.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Sums the encoded size of each present field, using the same bit tests as v, adds the
         * unknown fields, and caches the total. Any change to which fields v writes must be
         * mirrored here, or the cached size will disagree with the bytes written.
         */
        @Override
        public int e() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += b6.g_2
                        .e(1, getSubjectId());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += b6.g_2
                        .e(2, getCreatedAt());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                size += b6.g_2
                        .e(3, getRecordId());
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += b6.g_2
                        .z(4, request);
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                size += b6.g_2
                        .z(5, batch);
            }
            if (((bitField & 0x00000020) == 0x00000020)) {
                size += b6.g_2
                        .z(6, subject);
            }
            size += k().e();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Binds the shared Submission accessor table to this message class and its builder class;
         * SubmissionBuilder.T returns the same binding.
         */
        @Override
        protected p_2.f_2 F() {
            return RecordProto.submissionAccessor
                    .d(Submission.class, SubmissionBuilder.class);
        }

        /**
         * A fresh, empty builder that does not look at this message; i() is the variant seeded
         * from this message.
         */
        @Override
        public SubmissionBuilder q() {
            return newBuilder();
        }

        public static SubmissionBuilder newBuilder() {
            return SubmissionBuilder.create();
        }

        /**
         * Seeds the new builder through mergeFrom, so only the fields present in prototype get
         * their bits set.
         */
        public static SubmissionBuilder newBuilder(Submission prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public SubmissionBuilder i() {
            return newBuilder(this);
        }

        /**
         * Builder tied to a parent passed in by the base class. Unlike i(), it starts empty.
         */
        @Override
        protected SubmissionBuilder J(
                p_2.b_2 parent) {
            SubmissionBuilder builder = new SubmissionBuilder(parent);
            return builder;
        }

        // Rethrows a checked exception that the parsing API does not declare.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }


        /**
         * Mutable counterpart of Submission. Nested fields keep a plain value until a field
         * builder is created for them; after that, reads and writes for that field go through the
         * field builder instead. bits uses the same mask layout as Submission.bitField.
         */
        public static final class SubmissionBuilder extends
                p_2.a_2 implements
                a0_2 {
            /**
             * Same layout as Submission.bitField, 0x01 subjectId through 0x20 subject. Setters and
             * merges only set bits; nothing in this builder clears them.
             */
            private int bits;

            @Override
            protected p_2.f_2 T() {
                return RecordProto.submissionAccessor
                        .d(Submission.class, SubmissionBuilder.class);
            }

            private SubmissionBuilder() {
                maybeForceBuilderInitialization();
            }

            private SubmissionBuilder(
                    p_2.b_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * Creates the three nested field builders eagerly only when the static flag p_2.d is
             * true. Otherwise they stay null and the plain request, batch and subject fields carry
             * the values.
             */
            private void maybeForceBuilderInitialization() {
                if (p_2.d) {
                    getRequestFieldBuilder();
                    getBatchFieldBuilder();
                    getSubjectFieldBuilder();
                }
            }

            private static SubmissionBuilder create() {
                return new SubmissionBuilder();
            }

            /**
             * Copies by taking an unchecked snapshot with s() and merging it into a fresh builder.
             * Cloning a builder that still lacks required fields therefore works.
             */
            @Override
            public SubmissionBuilder clone() {
                return create().mergeFrom(s());
            }

            @Override
            public b6.i_2.b_2 g() {
                return RecordProto.submissionDescriptor;
            }

            /**
             * Checked build. If the snapshot fails b(), for example because setRecordId was never
             * called, the value returned by b6.a_2.a_3.K is thrown. Use s() to build without the
             * check.
             */
            @Override
            public Submission a() {
                Submission result = s();
                if (!result.b()) {
                    throw b6.a_2.a_3.K(result);
                }
                return result;
            }

            /**
             * Unchecked build. Every value is copied whether or not its bit is set, but only set
             * bits carry over to the result. Bits are never cleared here, so a clear bit means the
             * value is still the initializer default. A nested field comes from its field
             * builder's b() when one exists, otherwise from the plain field.
             */
            @Override
            public Submission s() {
                Submission result = new Submission(this);
                int from_bitField = bits;
                int to_bitField = 0;
                if (((from_bitField & 0x00000001) == 0x00000001)) {
                    to_bitField |= 0x00000001;
                }
                result.subjectId = subjectId;
                if (((from_bitField & 0x00000002) == 0x00000002)) {
                    to_bitField |= 0x00000002;
                }
                result.createdAt = createdAt;
                if (((from_bitField & 0x00000004) == 0x00000004)) {
                    to_bitField |= 0x00000004;
                }
                result.recordId = recordId;
                if (((from_bitField & 0x00000008) == 0x00000008)) {
                    to_bitField |= 0x00000008;
                }
                if (requestBuilder == null) {
                    result.request = request;
                } else {
                    result.request = requestBuilder.b();
                }
                if (((from_bitField & 0x00000010) == 0x00000010)) {
                    to_bitField |= 0x00000010;
                }
                if (batchBuilder == null) {
                    result.batch = batch;
                } else {
                    result.batch = batchBuilder.b();
                }
                if (((from_bitField & 0x00000020) == 0x00000020)) {
                    to_bitField |= 0x00000020;
                }
                if (subjectBuilder == null) {
                    result.subject = subject;
                } else {
                    result.subject = subjectBuilder.b();
                }
                result.bitField = to_bitField;
                Z();
                return result;
            }

            /**
             * Merge entry for any message: a Submission goes to the typed mergeFrom below, and
             * anything else goes to the base implementation.
             */
            @Override
            public SubmissionBuilder I(x_2 other) {
                if (other instanceof Submission) {
                    return mergeFrom((Submission) other);
                } else {
                    super.I(other);
                    return this;
                }
            }

            /**
             * Merges field by field. Strings set in other replace this builder's strings and keep
             * other's stored form, String or b6.e_2. Nested messages set in other merge into the
             * existing ones. Fields unset in other leave this builder untouched. The early return
             * for the default instance skips work that would change nothing, since that instance
             * has no bits set.
             */
            public SubmissionBuilder mergeFrom(Submission other) {
                if (other == Submission.getDefaultInstance()) return this;
                if (other.hasSubjectId()) {
                    bits |= 0x00000001;
                    subjectId = other.subjectId;
                    a0();
                }
                if (other.hasCreatedAt()) {
                    bits |= 0x00000002;
                    createdAt = other.createdAt;
                    a0();
                }
                if (other.hasRecordId()) {
                    bits |= 0x00000004;
                    recordId = other.recordId;
                    a0();
                }
                if (other.hasRequest()) {
                    mergeRequest(other.getRequest());
                }
                if (other.hasBatch()) {
                    mergeBatch(other.getBatch());
                }
                if (other.hasSubject()) {
                    mergeSubject(other.getSubject());
                }
                H(other.k());
                return this;
            }

            /**
             * Reads a Submission through PARSER and merges it into this builder. On an r_2,
             * whatever e.a() returns is cast and, if not null, merged in the finally block before
             * the exception moves on. Fields read before the failure can thus still land here.
             */
            @Override
            public SubmissionBuilder O(
                    b6.f_2 input,
                    b6.m_2 extensionRegistry) {
                try {
                    Submission parsedMessage = null;
                    try {
                        // lets the catch clause below compile; the parser declares no exceptions
                        if (false) {
                            throw (r_2) null;
                        }
                        parsedMessage = PARSER.b(input, extensionRegistry);
                    } catch (r_2 e) {
                        parsedMessage = (Submission) e.a();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public b6.b_2.a_2 y(b6.f_2 input, b6.m_2 extensionRegistry) {
                return O(input, extensionRegistry);
            }

            /**
             * Kept in the form it arrives in, a String from setSubjectId or whatever object
             * mergeFrom copies. s() passes it unchanged to the message, whose getter does any
             * conversion.
             */
            private Object subjectId = "";

            /**
             * Rejects null with NullPointerException before touching bits, so a failed call leaves
             * the builder as it was. Setting the empty string still marks field 1 present and
             * satisfies the required check.
             */
            public SubmissionBuilder setSubjectId(
                    String value) {
                Objects.requireNonNull(value);
                bits |= 0x00000001;
                subjectId = value;
                a0();
                return this;
            }

            private Object createdAt = "";

            /**
             * Same pattern as setSubjectId, for bit 0x02 and field 2.
             */
            public SubmissionBuilder setCreatedAt(
                    String value) {
                Objects.requireNonNull(value);
                bits |= 0x00000002;
                createdAt = value;
                a0();
                return this;
            }

            private Object recordId = "";

            /**
             * Same pattern, for bit 0x04 and field 3, the last of the three strings b() requires.
             */
            public SubmissionBuilder setRecordId(
                    String value) {
                Objects.requireNonNull(value);
                bits |= 0x00000004;
                recordId = value;
                a0();
                return this;
            }

            /**
             * Only one holder is live for field 4 at a time. While requestBuilder is null, request
             * holds the value. Once getRequestFieldBuilder runs, the value moves into the f0_2
             * object and request becomes null.
             */
            private Request request = Request.getDefaultInstance();
            private f0_2<
                    Request, Request.RequestBuilder, Object> requestBuilder;

            /**
             * Reads from whichever holder is live. Without a field builder this is the plain
             * value, which starts as the default instance.
             */
            public Request getRequest() {
                if (requestBuilder == null) {
                    return request;
                } else {
                    return requestBuilder.d();
                }
            }

            /**
             * When field 4 is already set to something other than the default instance, the stored
             * Request and value are merged into a new Request; otherwise value replaces it. For
             * example, a stored Request holding only the language Hindi, merged with a value
             * holding only a template, gives a Request with both.
             */
            public SubmissionBuilder mergeRequest(Request value) {
                if (requestBuilder == null) {
                    if (((bits & 0x00000008) == 0x00000008) &&
                            request != Request.getDefaultInstance()) {
                        request = Request.newBuilder(request).mergeFrom(value).s();
                    } else {
                        request = value;
                    }
                    a0();
                } else {
                    requestBuilder.e(value);
                }
                bits |= 0x00000008;
                return this;
            }

            /**
             * Moves the current value into a new f0_2 with S() and W(), then nulls request so that
             * only the field builder holds field 4. Later calls return the same object.
             */
            private f0_2<
                    Request, Request.RequestBuilder, Object>
            getRequestFieldBuilder() {
                if (requestBuilder == null) {
                    requestBuilder = new f0_2<>(
                            getRequest(),
                            S(),
                            W());
                    request = null;
                }
                return requestBuilder;
            }

            private Batch batch = Batch.getDefaultInstance();
            private f0_2<
                    Batch, Batch.BatchBuilder, Object> batchBuilder;

            /**
             * Reads from batchBuilder when it exists, otherwise the plain value.
             */
            public Batch getBatch() {
                if (batchBuilder == null) {
                    return batch;
                } else {
                    return batchBuilder.d();
                }
            }

            /**
             * Replaces field 5 outright, unlike mergeBatch. On the plain-field path null is
             * rejected first; with a field builder, the value goes to g() instead. Bit 0x10 is set
             * on both paths.
             */
            public SubmissionBuilder setBatch(Batch value) {
                if (batchBuilder == null) {
                    Objects.requireNonNull(value);
                    batch = value;
                    a0();
                } else {
                    batchBuilder.g(value);
                }
                bits |= 0x00000010;
                return this;
            }

            /**
             * Same rule as mergeRequest. Merging into a set, non-default Batch appends the
             * incoming impressions after the stored ones, and an incoming label that is set
             * replaces the stored label.
             */
            public SubmissionBuilder mergeBatch(Batch value) {
                if (batchBuilder == null) {
                    if (((bits & 0x00000010) == 0x00000010) &&
                            batch != Batch.getDefaultInstance()) {
                        batch = Batch.newBuilder(batch).mergeFrom(value).s();
                    } else {
                        batch = value;
                    }
                    a0();
                } else {
                    batchBuilder.e(value);
                }
                bits |= 0x00000010;
                return this;
            }

            /**
             * Same hand-over as getRequestFieldBuilder: the current Batch moves into f0_2 and the
             * plain field is nulled.
             */
            private f0_2<
                    Batch, Batch.BatchBuilder, Object>
            getBatchFieldBuilder() {
                if (batchBuilder == null) {
                    batchBuilder = new f0_2<>(
                            getBatch(),
                            S(),
                            W());
                    batch = null;
                }
                return batchBuilder;
            }

            private Label subject = Label.getDefaultInstance();
            private f0_2<
                    Label, Label.LabelBuilder, Object> subjectBuilder;

            /**
             * Reads from subjectBuilder when it exists, otherwise the plain value.
             */
            public Label getSubject() {
                if (subjectBuilder == null) {
                    return subject;
                } else {
                    return subjectBuilder.d();
                }
            }

            /**
             * Replaces field 6 outright and marks it present, even when value is the default
             * instance.
             */
            public SubmissionBuilder setSubject(Label value) {
                if (subjectBuilder == null) {
                    Objects.requireNonNull(value);
                    subject = value;
                    a0();
                } else {
                    subjectBuilder.g(value);
                }
                bits |= 0x00000020;
                return this;
            }


            /**
             * Merges into an existing non-default Label, so an incoming code or pin that is set
             * replaces the stored one and an unset one keeps it.
             */
            public SubmissionBuilder mergeSubject(Label value) {
                if (subjectBuilder == null) {
                    if (((bits & 0x00000020) == 0x00000020) &&
                            subject != Label.getDefaultInstance()) {
                        subject = Label.newBuilder(subject).mergeFrom(value).s();
                    } else {
                        subject = value;
                    }
                    a0();
                } else {
                    subjectBuilder.e(value);
                }
                bits |= 0x00000020;
                return this;
            }

            /**
             * Same hand-over for field 6: the current Label moves into f0_2 and subject is nulled.
             */
            private f0_2<
                    Label, Label.LabelBuilder, Object>
            getSubjectFieldBuilder() {
                if (subjectBuilder == null) {
                    subjectBuilder = new f0_2<>(
                            getSubject(),
                            S(),
                            W());
                    subject = null;
                }
                return subjectBuilder;
            }

            // Rethrows a checked exception that the parsing API does not declare.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        static {
            // Static initializers run in text order, so this runs after defaultInstance and PARSER
            // exist. It fills the default instance's fields, and initFields loads Request, Batch
            // and Label to get their default instances.
            defaultInstance.initFields();
        }

    }

    /**
     * Holds a repeated list of Impression entries at field 1 and a required label string at field
     * 2. The parsed list and any list a builder owns are wrapped unmodifiable before a message
     * holds them, so the list a Batch exposes cannot be changed through it.
     */
    public static final class Batch extends
            p_2 implements
            a0_2 {
        /**
         * Used by BatchBuilder.s(), which assigns the list, label and bitField after construction.
         */
        private Batch(p_2.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.k();
        }

        private Batch(boolean noInit) {
            this.unknownFields = j0_2.o();
        }

        /**
         * Shared empty instance. BatchBuilder.mergeFrom returns at once when handed it, and
         * Submission uses it as the value of an absent field 5.
         */
        private static final Batch defaultInstance = new Batch(true);

        public static Batch getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Batch h() {
            return defaultInstance;
        }

        private final j0_2 unknownFields;

        @Override
        public final j0_2 k() {
            return this.unknownFields;
        }

        /**
         * Reads one Batch. Tag 10 = 1 * 8 + 2 repeats once per Impression, and tag 18 is the
         * label. Unrecognized tags go to K through the default branch.
         */
        private Batch(
                b6.f_2 input,
                b6.m_2 extensionRegistry) {
            try {
                initFields();
                // Local flag, separate from bitField: bit 0x01 records that this read has replaced
                // the shared empty list with its own ArrayList.
                int mutableBitField = 0;
                j0_2.b_2 unknownFields = j0_2.x();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.J();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!K(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            case 10: {
                                // The first field-1 entry swaps Collections.emptyList() for a new
                                // ArrayList, and later entries append. Three entries with tag 10
                                // give a list of three, in read order.
                                if (!((mutableBitField & 0x00000001) == 0x00000001)) {
                                    impressionOrBuilderList = new ArrayList<>();
                                    mutableBitField |= 0x00000001;
                                }
                                impressionOrBuilderList.add(input.u(Impression.PARSER, extensionRegistry));
                                break;
                            }
                            case 18: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000001;
                                label = value;
                                break;
                            }
                        }
                    }
                } catch (r_2 e) {
                    throw e.i(this);
                } catch (IOException e) {
                    throw new r_2(
                            e.getMessage()).i(this);
                } finally {
                    // Wraps the list only when this read created it; an untouched
                    // Collections.emptyList() is already immutable. Placed in finally, so the wrap
                    // also happens when the read fails partway.
                    if (((mutableBitField & 0x00000001) == 0x00000001)) {
                        impressionOrBuilderList = Collections.unmodifiableList(impressionOrBuilderList);
                    }
                    this.unknownFields = unknownFields.a();
                    H();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static c0_2<Batch> PARSER =
                new b6.c_2<Batch>() {
                    @Override
                    public Batch b(
                            b6.f_2 input,
                            b6.m_2 extensionRegistry) {
                        return new Batch(input, extensionRegistry);
                    }
                };

        @Override
        public c0_2<Batch> w() {
            return PARSER;
        }

        /**
         * Only the label has a presence bit, 0x01. The list's presence is its length.
         */
        private int bitField;
        /**
         * Starts as Collections.emptyList() from initFields, never null for a parsed message, and
         * holds entries in the order they were read or added.
         */
        private List<Impression> impressionOrBuilderList;

        /**
         * Delegates to List.get, so an index outside 0 to getImpressionCount() - 1 throws
         * IndexOutOfBoundsException.
         */
        public Impression getImpression(int index) {
            return impressionOrBuilderList.get(index);
        }

        /**
         * Zero for an empty list; b(), v and e all loop up to this size.
         */
        public int getImpressionCount() {
            return impressionOrBuilderList.size();
        }

        private Object label;

        public boolean hasLabel() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        /**
         * Same lazy String-to-b6.e_2 conversion as the Submission getters, cached back into label.
         */
        public b6.e_2 getLabel() {
            Object ref = label;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                label = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        /**
         * Defaults for parsing and for defaultInstance: an immutable empty list and an empty label
         * with its bit clear.
         */
        private void initFields() {
            impressionOrBuilderList = Collections.emptyList();
            label = "";
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Requires the label and requires every Impression to pass its own b(), which demands all
         * four of its fields; an empty list passes. The loop stops at the first failing entry and
         * caches 0.
         */
        @Override
        public final boolean b() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasLabel()) {
                memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < getImpressionCount(); i++) {
                if (!getImpression(i).b()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Each list entry is written as its own field-1 record, in list order, before the label.
         * Reading the bytes back appends them in the same order.
         */
        @Override
        public void v(b6.g_2 output)
                throws IOException {
            e();
            for (int i = 0; i < impressionOrBuilderList.size(); i++) {
                output.o0(1, impressionOrBuilderList.get(i));
            }
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.X(2, getLabel());
            }
            k().v(output);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Adds one field-1 record size per entry, so each Impression contributes its own cached
         * size plus its tag and length prefix.
         */
        @Override
        public int e() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < impressionOrBuilderList.size(); i++) {
                size += b6.g_2
                        .z(1, impressionOrBuilderList.get(i));
            }
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += b6.g_2
                        .e(2, getLabel());
            }
            size += k().e();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Batch accessor table, bound to this class and BatchBuilder; BatchBuilder.T gives the
         * same binding.
         */
        @Override
        protected p_2.f_2 F() {
            return RecordProto.batchAccessor
                    .d(Batch.class, BatchBuilder.class);
        }

        @Override
        public BatchBuilder q() {
            return newBuilder();
        }

        public static BatchBuilder newBuilder() {
            return BatchBuilder.create();
        }

        public static BatchBuilder newBuilder(Batch prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public BatchBuilder i() {
            return newBuilder(this);
        }

        @Override
        protected BatchBuilder J(
                p_2.b_2 parent) {
            BatchBuilder builder = new BatchBuilder(parent);
            return builder;
        }

        // Rethrows a checked exception that the parsing API does not declare.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }


        /**
         * Owns or shares its impression list. While bit 0x01 of bits is clear, the list may be a
         * message's unmodifiable list or the empty list, and it must be copied before any add.
         * ensureImpressionIsMutable makes that copy and sets the bit.
         */
        public static final class BatchBuilder extends
                p_2.a_2 implements
                a0_2 {
            /**
             * Layout differs from Batch.bitField: 0x01 means impressionOrBuilderList is a private
             * ArrayList, and 0x02 means the label is present. s() maps builder 0x02 to message
             * 0x01.
             */
            private int bits;

            @Override
            protected p_2.f_2 T() {
                return RecordProto.batchAccessor
                        .d(Batch.class, BatchBuilder.class);
            }

            private BatchBuilder() {
                maybeForceBuilderInitialization();
            }

            private BatchBuilder(
                    p_2.b_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * Only the repeated field has a field builder, created here only when p_2.d is true.
             */
            private void maybeForceBuilderInitialization() {
                if (p_2.d) {
                    getImpressionFieldBuilder();
                }
            }

            private static BatchBuilder create() {
                return new BatchBuilder();
            }

            /**
             * Builds an unchecked snapshot and merges it into a fresh builder. The snapshot's list
             * is frozen first, so the clone and this builder copy before their next add instead of
             * sharing a growing list.
             */
            @Override
            public BatchBuilder clone() {
                return create().mergeFrom(s());
            }

            @Override
            public b6.i_2.b_2 g() {
                return RecordProto.batchDescriptor;
            }

            /**
             * Checked build. It fails when the label is unset or any Impression lacks one of its
             * four fields.
             */
            @Override
            public Batch a() {
                Batch result = s();
                if (!result.b()) {
                    throw b6.a_2.a_3.K(result);
                }
                return result;
            }

            /**
             * Freezes an owned list and clears bit 0x01 before handing it over, so the next
             * addImpression copies instead of changing the list the message holds. Worked case:
             * bits 0x03 ends at 0x02 and gives the message bitField 0x01. Bits 0x00 passes the
             * shared list unchanged and gives bitField 0.
             */
            @Override
            public Batch s() {
                Batch result = new Batch(this);
                int from_bitField = bits;
                int to_bitField = 0;
                if (impressionBuilder == null) {
                    if (((from_bitField & 0x00000001) == 0x00000001)) {
                        impressionOrBuilderList = Collections.unmodifiableList(impressionOrBuilderList);
                        bits = (bits & ~0x00000001);
                    }
                    result.impressionOrBuilderList = impressionOrBuilderList;
                } else {
                    result.impressionOrBuilderList = impressionBuilder.d();
                }
                if (((from_bitField & 0x00000002) == 0x00000002)) {
                    to_bitField |= 0x00000001;
                }
                result.label = label;
                result.bitField = to_bitField;
                Z();
                return result;
            }

            /**
             * A Batch goes to the typed mergeFrom; any other message goes to the base
             * implementation.
             */
            @Override
            public BatchBuilder I(x_2 other) {
                if (other instanceof Batch) {
                    return mergeFrom((Batch) other);
                } else {
                    super.I(other);
                    return this;
                }
            }

            /**
             * Appends other's impressions after this builder's. An empty list here simply takes
             * other's list object and clears bit 0x01, deferring the copy to the next add. A
             * non-empty list is first made owned, then extended. A label set in other replaces
             * this one.
             */
            public BatchBuilder mergeFrom(Batch other) {
                if (other == Batch.getDefaultInstance()) return this;
                if (impressionBuilder == null) {
                    if (!other.impressionOrBuilderList.isEmpty()) {
                        if (impressionOrBuilderList.isEmpty()) {
                            impressionOrBuilderList = other.impressionOrBuilderList;
                            bits = (bits & ~0x00000001);
                        } else {
                            ensureImpressionIsMutable();
                            impressionOrBuilderList.addAll(other.impressionOrBuilderList);
                        }
                        a0();
                    }
                } else {
                    // With a field builder present and a non-empty incoming list, there are two
                    // paths. If impressionBuilder.i() is true, the field builder is disposed of
                    // with e() and replaced by other's list, and a new field builder is made only
                    // when p_2.d is set. Otherwise the list goes to b().
                    if (!other.impressionOrBuilderList.isEmpty()) {
                        if (impressionBuilder.i()) {
                            impressionBuilder.e();
                            impressionBuilder = null;
                            impressionOrBuilderList = other.impressionOrBuilderList;
                            bits = (bits & ~0x00000001);
                            impressionBuilder =
                                    p_2.d ?
                                            getImpressionFieldBuilder() : null;
                        } else {
                            impressionBuilder.b(other.impressionOrBuilderList);
                        }
                    }
                }
                if (other.hasLabel()) {
                    bits |= 0x00000002;
                    label = other.label;
                    a0();
                }
                H(other.k());
                return this;
            }

            /**
             * Reads a Batch through PARSER and merges it. On failure, a message recovered from
             * e.a() has its list appended here before the exception continues.
             */
            @Override
            public BatchBuilder O(
                    b6.f_2 input,
                    b6.m_2 extensionRegistry) {
                try {
                    Batch parsedMessage = null;
                    try {
                        // lets the catch clause below compile; the parser declares no exceptions
                        if (false) {
                            throw (r_2) null;
                        }
                        parsedMessage = PARSER.b(input, extensionRegistry);
                    } catch (r_2 e) {
                        parsedMessage = (Batch) e.a();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public b6.b_2.a_2 y(b6.f_2 input, b6.m_2 extensionRegistry) {
                return O(input, extensionRegistry);
            }

            /**
             * Starts as the shared immutable empty list, with bit 0x01 clear, so the first add
             * always copies.
             */
            private List<Impression> impressionOrBuilderList =
                    Collections.emptyList();

            /**
             * Copy on write. The first change after sharing copies the list into a new ArrayList,
             * and later changes reuse it while bit 0x01 stays set. For example, after mergeFrom
             * adopts a two-entry list, one addImpression copies those two and adds a third.
             */
            private void ensureImpressionIsMutable() {
                if (!((bits & 0x00000001) == 0x00000001)) {
                    impressionOrBuilderList = new ArrayList<>(impressionOrBuilderList);
                    bits |= 0x00000001;
                }
            }

            /**
             * Null unless getImpressionFieldBuilder has run. Once created, it holds the entries
             * and impressionOrBuilderList is null, so each list operation checks which holder is
             * live.
             */
            private e0_2<
                    Impression, Impression.ImpressionBuilder, Object> impressionBuilder;

            /**
             * Appends one entry. On the plain-list path null is rejected with NullPointerException
             * before the list is copied, so a rejected call changes nothing.
             */
            public BatchBuilder addImpression(Impression value) {
                if (impressionBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureImpressionIsMutable();
                    impressionOrBuilderList.add(value);
                    a0();
                } else {
                    impressionBuilder.c(value);
                }
                return this;
            }

            /**
             * Passes the current list and the ownership flag from bit 0x01 into e0_2, then nulls
             * the plain list. The bit is left as it was.
             */
            private e0_2<
                    Impression, Impression.ImpressionBuilder, Object>
            getImpressionFieldBuilder() {
                if (impressionBuilder == null) {
                    impressionBuilder = new e0_2<>(
                            impressionOrBuilderList,
                            ((bits & 0x00000001) == 0x00000001),
                            S(),
                            W());
                    impressionOrBuilderList = null;
                }
                return impressionBuilder;
            }

            private Object label = "";

            /**
             * Sets bit 0x02, not 0x01, because 0x01 in this builder is the list-ownership flag.
             */
            public BatchBuilder setLabel(
                    String value) {
                Objects.requireNonNull(value);
                bits |= 0x00000002;
                label = value;
                a0();
                return this;
            }

            // Rethrows a checked exception that the parsing API does not declare.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        static {
            // Fills the default instance's list and label after defaultInstance and PARSER exist.
            defaultInstance.initFields();
        }

    }

    /**
     * One image entry within a Batch: an ImageFormat at field 1, a FingerPosition at field 2, raw
     * bytes at field 3 and a detail string at field 4. b() requires all four, so a builder must
     * set each one, even to its default, before a() will build.
     */
    public static final class Impression extends
            p_2 implements
            a0_2 {
        private Impression(p_2.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.k();
        }

        private Impression(boolean noInit) {
            this.unknownFields = j0_2.o();
        }

        /**
         * Shared empty instance, matched by identity in ImpressionBuilder.mergeFrom.
         */
        private static final Impression defaultInstance =
                new Impression(true);

        public static Impression getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Impression h() {
            return defaultInstance;
        }

        private final j0_2 unknownFields;

        @Override
        public final j0_2 k() {
            return this.unknownFields;
        }

        /**
         * Reads one Impression. Tags 8 and 16 carry enum numbers with wire type 0, and tags 26 and
         * 34 carry length-delimited bytes for fields 3 and 4.
         */
        private Impression(
                b6.f_2 input,
                b6.m_2 extensionRegistry) {
            try {
                initFields();
                j0_2.b_2 unknownFields = j0_2.x();
                try {
                    // lets the catch clauses below compile; the reads declare no exceptions
                    if (false) {
                        throw (r_2) null;
                    }
                    boolean done = false;
                    while (!done) {
                        int tag = input.J();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!K(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            // Enum fields are read as numbers and mapped by forNumber. A number
                            // with no constant, such as 9 for ImageFormat, is stored under field 1
                            // in the unknown fields and type stays unset. Such a message then
                            // fails b(), since type is required.
                            case 8: {
                                int rawValue = input.n();
                                ImageFormat value = ImageFormat.forNumber(rawValue);
                                if (value == null) {
                                    unknownFields.S(1, rawValue);
                                } else {
                                    bitField |= 0x00000001;
                                    type = value;
                                }
                                break;
                            }
                            // FingerPosition numbers run from 1 to 14, so 0 or 15 goes to the
                            // unknown fields under field 2 and posh stays LEFT_IRIS with its bit
                            // clear.
                            case 16: {
                                int rawValue = input.n();
                                FingerPosition value = FingerPosition.forNumber(rawValue);
                                if (value == null) {
                                    unknownFields.S(2, rawValue);
                                } else {
                                    bitField |= 0x00000002;
                                    posh = value;
                                }
                                break;
                            }
                            // Content is only ever bytes, with no String form, so getContent
                            // returns it without conversion.
                            case 26:
                                bitField |= 0x00000004;
                                content = input.l();
                                break;
                            case 34: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000008;
                                detail = value;
                                break;
                            }
                        }
                    }
                } catch (r_2 e) {
                    throw e.i(this);
                } catch (IOException e) {
                    throw new r_2(
                            e.getMessage()).i(this);
                } finally {
                    this.unknownFields = unknownFields.a();
                    H();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static c0_2<Impression> PARSER =
                new b6.c_2<Impression>() {
                    @Override
                    public Impression b(
                            b6.f_2 input,
                            b6.m_2 extensionRegistry) {
                        return new Impression(input, extensionRegistry);
                    }
                };

        @Override
        public c0_2<Impression> w() {
            return PARSER;
        }

        /**
         * Presence bits 0x01 type, 0x02 posh, 0x04 content, 0x08 detail; b() needs all four set.
         */
        private int bitField;
        private ImageFormat type;

        public boolean hasType() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        /**
         * Returns FMR when field 1 is absent; hasType tells that apart from an explicit FMR.
         */
        public ImageFormat getType() {
            return type;
        }

        private FingerPosition posh;

        public boolean hasPosh() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        /**
         * Returns LEFT_IRIS when field 2 is absent, or when the number read had no matching
         * constant.
         */
        public FingerPosition getPosh() {
            return posh;
        }

        private b6.e_2 content;

        public boolean hasContent() {
            return ((bitField & 0x00000004) == 0x00000004);
        }

        public b6.e_2 getContent() {
            return content;
        }

        private Object detail;

        public boolean hasDetail() {
            return ((bitField & 0x00000008) == 0x00000008);
        }

        /**
         * Same lazy String-to-b6.e_2 conversion as the other string getters, cached back into
         * detail.
         */
        public b6.e_2 getDetail() {
            Object ref = detail;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                detail = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        /**
         * Defaults are the constant with number 0 for ImageFormat, FMR, and number 1 for
         * FingerPosition, LEFT_IRIS. These are what the getters return while the bits are clear.
         */
        private void initFields() {
            type = ImageFormat.FMR;
            posh = FingerPosition.LEFT_IRIS;
            content = b6.e_2.b;
            detail = "";
        }

        private byte memoizedIsInitialized = -1;

        /**
         * All four fields must be present. An unknown enum number leaves type or posh unset, so
         * such input fails here even though reading succeeded.
         */
        @Override
        public final boolean b() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasPosh()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasContent()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasDetail()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Enums are written by their number from c(), not by declaration position. For FMRFIR that
         * is 4, although it is the third declared constant.
         */
        @Override
        public void v(b6.g_2 output)
                throws IOException {
            e();
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.b0(1, type.c());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.b0(2, posh.c());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.X(3, content);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.X(4, getDetail());
            }
            k().v(output);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Enum sizes come from the same c() numbers the writer uses, so the two always agree for a
         * given constant.
         */
        @Override
        public int e() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += b6.g_2
                        .i(1, type.c());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += b6.g_2
                        .i(2, posh.c());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                size += b6.g_2
                        .e(3, content);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += b6.g_2
                        .e(4, getDetail());
            }
            size += k().e();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected p_2.f_2 F() {
            return RecordProto.impressionAccessor
                    .d(Impression.class, ImpressionBuilder.class);
        }

        @Override
        public ImpressionBuilder q() {
            return newBuilder();
        }

        public static ImpressionBuilder newBuilder() {
            return ImpressionBuilder.create();
        }

        public static ImpressionBuilder newBuilder(Impression prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public ImpressionBuilder i() {
            return newBuilder(this);
        }

        @Override
        protected ImpressionBuilder J(
                p_2.b_2 parent) {
            ImpressionBuilder builder = new ImpressionBuilder(parent);
            return builder;
        }

        // Rethrows a checked exception that the parsing API does not declare.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }


        /**
         * Holds plain values only. No field here is a nested message, so
         * maybeForceBuilderInitialization has nothing to create.
         */
        public static final class ImpressionBuilder extends
                p_2.a_2 implements
                a0_2 {
            private int bits;

            @Override
            protected p_2.f_2 T() {
                return RecordProto.impressionAccessor
                        .d(Impression.class, ImpressionBuilder.class);
            }

            private ImpressionBuilder() {
                maybeForceBuilderInitialization();
            }

            private ImpressionBuilder(
                    p_2.b_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (p_2.d) {
                }
            }

            private static ImpressionBuilder create() {
                return new ImpressionBuilder();
            }

            @Override
            public ImpressionBuilder clone() {
                return create().mergeFrom(s());
            }

            @Override
            public b6.i_2.b_2 g() {
                return RecordProto.impressionDescriptor;
            }

            @Override
            public Impression a() {
                Impression result = s();
                if (!result.b()) {
                    throw b6.a_2.a_3.K(result);
                }
                return result;
            }

            /**
             * Copies all four values and maps each builder bit to the same message bit, with no
             * required check; a() adds that check.
             */
            @Override
            public Impression s() {
                Impression result = new Impression(this);
                int from_bitField = bits;
                int to_bitField = 0;
                if (((from_bitField & 0x00000001) == 0x00000001)) {
                    to_bitField |= 0x00000001;
                }
                result.type = type;
                if (((from_bitField & 0x00000002) == 0x00000002)) {
                    to_bitField |= 0x00000002;
                }
                result.posh = posh;
                if (((from_bitField & 0x00000004) == 0x00000004)) {
                    to_bitField |= 0x00000004;
                }
                result.content = content;
                if (((from_bitField & 0x00000008) == 0x00000008)) {
                    to_bitField |= 0x00000008;
                }
                result.detail = detail;
                result.bitField = to_bitField;
                Z();
                return result;
            }

            @Override
            public ImpressionBuilder I(x_2 other) {
                if (other instanceof Impression) {
                    return mergeFrom((Impression) other);
                } else {
                    super.I(other);
                    return this;
                }
            }

            /**
             * Enum and content fields go through their setters, which also set the bits. detail is
             * copied directly, so its stored form, String or b6.e_2, carries over unchanged.
             */
            public ImpressionBuilder mergeFrom(Impression other) {
                if (other == Impression.getDefaultInstance()) return this;
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasPosh()) {
                    setPosh(other.getPosh());
                }
                if (other.hasContent()) {
                    setContent(other.getContent());
                }
                if (other.hasDetail()) {
                    bits |= 0x00000008;
                    detail = other.detail;
                    a0();
                }
                H(other.k());
                return this;
            }

            /**
             * Reads an Impression through PARSER and merges it, merging a message recovered from
             * e.a() as well when the read fails partway.
             */
            @Override
            public ImpressionBuilder O(
                    b6.f_2 input,
                    b6.m_2 extensionRegistry) {
                try {
                    Impression parsedMessage = null;
                    try {
                        // lets the catch clause below compile; the parser declares no exceptions
                        if (false) {
                            throw (r_2) null;
                        }
                        parsedMessage = PARSER.b(input, extensionRegistry);
                    } catch (r_2 e) {
                        parsedMessage = (Impression) e.a();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public b6.b_2.a_2 y(b6.f_2 input, b6.m_2 extensionRegistry) {
                return O(input, extensionRegistry);
            }

            /**
             * FMR until setType is called; the bit stays clear until then, so b() fails even
             * though the value is valid.
             */
            private ImageFormat type = ImageFormat.FMR;

            public ImpressionBuilder setType(ImageFormat value) {
                Objects.requireNonNull(value);
                bits |= 0x00000001;
                type = value;
                a0();
                return this;
            }

            /**
             * LEFT_IRIS until setPosh is called, with bit 0x02 clear until then.
             */
            private FingerPosition posh = FingerPosition.LEFT_IRIS;

            public ImpressionBuilder setPosh(FingerPosition value) {
                Objects.requireNonNull(value);
                bits |= 0x00000002;
                posh = value;
                a0();
                return this;
            }

            private b6.e_2 content = b6.e_2.b;

            /**
             * Rejects null, then stores the bytes as given; they are written later without
             * conversion.
             */
            public ImpressionBuilder setContent(b6.e_2 value) {
                Objects.requireNonNull(value);
                bits |= 0x00000004;
                content = value;
                a0();
                return this;
            }


            private Object detail = "";

            /**
             * Accepts any non-null String, including the empty one, which still satisfies the
             * required check on field 4.
             */
            public ImpressionBuilder setDetail(
                    String value) {
                Objects.requireNonNull(value);
                bits |= 0x00000008;
                detail = value;
                a0();
                return this;
            }

            // Rethrows a checked exception that the parsing API does not declare.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        static {
            // Fills the default instance's four fields after defaultInstance and PARSER exist.
            defaultInstance.initFields();
        }

    }

    /**
     * Groups a Language at field 1 with three optional nested messages: Template at field 2,
     * Person at field 3 and Capture at field 4. No field is required here; b() only checks a
     * present Template.
     */
    public static final class Request extends
            p_2 implements
            a0_2 {
        private Request(p_2.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.k();
        }

        private Request(boolean noInit) {
            this.unknownFields = j0_2.o();
        }

        private static final Request defaultInstance =
                new Request(true);

        public static Request getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Request h() {
            return defaultInstance;
        }

        private final j0_2 unknownFields;

        @Override
        public final j0_2 k() {
            return this.unknownFields;
        }

        /**
         * Reads one Request. Tag 8 is the language number, and tags 18, 26 and 34 are the three
         * nested messages, each merged on repeat.
         */
        private Request(
                b6.f_2 input,
                b6.m_2 extensionRegistry) {
            try {
                initFields();
                j0_2.b_2 unknownFields = j0_2.x();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.J();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!K(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            // A number outside the Language table, for example 3, is stored under
                            // field 1 in the unknown fields. language then stays Assamese with its
                            // bit clear.
                            case 8: {
                                int rawValue = input.n();
                                Language value = Language.forNumber(rawValue);
                                if (value == null) {
                                    unknownFields.S(1, rawValue);
                                } else {
                                    bitField |= 0x00000001;
                                    language = value;
                                }
                                break;
                            }
                            // Repeated field-2 entries merge the same way as Submission's nested
                            // fields. Scalars set in a later Template override earlier ones, and
                            // its Geometry merges in turn.
                            case 18: {
                                Template.TemplateBuilder subBuilder = null;
                                if (((bitField & 0x00000002) == 0x00000002)) {
                                    subBuilder = template.i();
                                }
                                template = input.u(Template.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(template);
                                    template = subBuilder.s();
                                }
                                bitField |= 0x00000002;
                                break;
                            }
                            // Field 3 merges by string. A Person string set in the later entry
                            // replaces the earlier one, and the rest are kept.
                            case 26: {
                                Person.PersonBuilder subBuilder = null;
                                if (((bitField & 0x00000004) == 0x00000004)) {
                                    subBuilder = person.i();
                                }
                                person = input.u(Person.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(person);
                                    person = subBuilder.s();
                                }
                                bitField |= 0x00000004;
                                break;
                            }
                            // Field 4 merges Capture entries the same way; a set integer in the
                            // later entry replaces the earlier one even when it is 0.
                            case 34: {
                                Capture.CaptureBuilder subBuilder = null;
                                if (((bitField & 0x00000008) == 0x00000008)) {
                                    subBuilder = capture.i();
                                }
                                capture = input.u(Capture.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(capture);
                                    capture = subBuilder.s();
                                }
                                bitField |= 0x00000008;
                                break;
                            }
                        }
                    }
                } catch (r_2 e) {
                    throw e.i(this);
                } catch (IOException e) {
                    throw new r_2(
                            e.getMessage()).i(this);
                } finally {
                    this.unknownFields = unknownFields.a();
                    H();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static c0_2<Request> PARSER =
                new b6.c_2<Request>() {
                    @Override
                    public Request b(
                            b6.f_2 input,
                            b6.m_2 extensionRegistry) {
                        return new Request(input, extensionRegistry);
                    }
                };

        @Override
        public c0_2<Request> w() {
            return PARSER;
        }

        /**
         * Presence bits 0x01 language, 0x02 template, 0x04 person, 0x08 capture.
         */
        private int bitField;
        private Language language;

        public boolean hasLanguage() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        /**
         * Returns Assamese when field 1 is absent or held an unknown number.
         */
        public Language getLanguage() {
            return language;
        }

        private Template template;

        public boolean hasTemplate() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        public Template getTemplate() {
            return template;
        }

        private Person person;

        public boolean hasPerson() {
            return ((bitField & 0x00000004) == 0x00000004);
        }

        public Person getPerson() {
            return person;
        }

        private Capture capture;

        public boolean hasCapture() {
            return ((bitField & 0x00000008) == 0x00000008);
        }

        public Capture getCapture() {
            return capture;
        }

        /**
         * Defaults for reading and for defaultInstance; each nested field starts as its type's
         * shared default instance.
         */
        private void initFields() {
            language = Language.Assamese;
            template = Template.getDefaultInstance();
            person = Person.getDefaultInstance();
            capture = Capture.getDefaultInstance();
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Only a present Template is checked, and in effect only its Geometry. Person and Capture
         * are not consulted; their own b() returns true in every case. A Request with no fields
         * set passes.
         */
        @Override
        public final boolean b() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (hasTemplate()) {
                if (!getTemplate().b()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * The language goes out as its number, for example 6 for Hindi. The nested messages follow
         * in field order.
         */
        @Override
        public void v(b6.g_2 output)
                throws IOException {
            e();
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.b0(1, language.c());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.o0(2, template);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.o0(3, person);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.o0(4, capture);
            }
            k().v(output);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int e() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += b6.g_2
                        .i(1, language.c());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += b6.g_2
                        .z(2, template);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                size += b6.g_2
                        .z(3, person);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += b6.g_2
                        .z(4, capture);
            }
            size += k().e();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected p_2.f_2 F() {
            return RecordProto.requestAccessor
                    .d(Request.class, RequestBuilder.class);
        }

        @Override
        public RequestBuilder q() {
            return newBuilder();
        }

        public static RequestBuilder newBuilder() {
            return RequestBuilder.create();
        }

        public static RequestBuilder newBuilder(Request prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public RequestBuilder i() {
            return newBuilder(this);
        }

        @Override
        protected RequestBuilder J(
                p_2.b_2 parent) {
            RequestBuilder builder = new RequestBuilder(parent);
            return builder;
        }

        // Rethrows a checked exception that the parsing API does not declare.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }


        /**
         * Three nested fields, each with a plain value and an optional f0_2 field builder. Bits
         * 0x01 to 0x08 follow Request.bitField.
         */
        public static final class RequestBuilder extends
                p_2.a_2 implements
                a0_2 {
            private int bits;

            @Override
            protected p_2.f_2 T() {
                return RecordProto.requestAccessor
                        .d(Request.class, RequestBuilder.class);
            }

            private RequestBuilder() {
                maybeForceBuilderInitialization();
            }

            private RequestBuilder(
                    p_2.b_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (p_2.d) {
                    getTemplateFieldBuilder();
                    getPersonFieldBuilder();
                    getCaptureFieldBuilder();
                }
            }

            private static RequestBuilder create() {
                return new RequestBuilder();
            }

            @Override
            public RequestBuilder clone() {
                return create().mergeFrom(s());
            }

            @Override
            public b6.i_2.b_2 g() {
                return RecordProto.requestDescriptor;
            }

            @Override
            public Request a() {
                Request result = s();
                if (!result.b()) {
                    throw b6.a_2.a_3.K(result);
                }
                return result;
            }

            /**
             * Copies the language and each nested value, preferring a live field builder's b()
             * over the plain field, and carries bits over one for one.
             */
            @Override
            public Request s() {
                Request result = new Request(this);
                int from_bitField = bits;
                int to_bitField = 0;
                if (((from_bitField & 0x00000001) == 0x00000001)) {
                    to_bitField |= 0x00000001;
                }
                result.language = language;
                if (((from_bitField & 0x00000002) == 0x00000002)) {
                    to_bitField |= 0x00000002;
                }
                if (templateBuilder == null) {
                    result.template = template;
                } else {
                    result.template = templateBuilder.b();
                }
                if (((from_bitField & 0x00000004) == 0x00000004)) {
                    to_bitField |= 0x00000004;
                }
                if (personBuilder == null) {
                    result.person = person;
                } else {
                    result.person = personBuilder.b();
                }
                if (((from_bitField & 0x00000008) == 0x00000008)) {
                    to_bitField |= 0x00000008;
                }
                if (captureBuilder == null) {
                    result.capture = capture;
                } else {
                    result.capture = captureBuilder.b();
                }
                result.bitField = to_bitField;
                Z();
                return result;
            }

            @Override
            public RequestBuilder I(x_2 other) {
                if (other instanceof Request) {
                    return mergeFrom((Request) other);
                } else {
                    super.I(other);
                    return this;
                }
            }

            /**
             * The language is replaced through setLanguage. The three nested fields merge rather
             * than replace, each through its merge method.
             */
            public RequestBuilder mergeFrom(Request other) {
                if (other == Request.getDefaultInstance()) return this;
                if (other.hasLanguage()) {
                    setLanguage(other.getLanguage());
                }
                if (other.hasTemplate()) {
                    mergeTemplate(other.getTemplate());
                }
                if (other.hasPerson()) {
                    mergePerson(other.getPerson());
                }
                if (other.hasCapture()) {
                    mergeCapture(other.getCapture());
                }
                H(other.k());
                return this;
            }

            /**
             * Reads a Request through PARSER and merges it; after a partial read, the recovered
             * message merges before the exception continues.
             */
            @Override
            public RequestBuilder O(
                    b6.f_2 input,
                    b6.m_2 extensionRegistry) {
                try {
                    Request parsedMessage = null;
                    try {
                        // lets the catch clause below compile; the parser declares no exceptions
                        if (false) {
                            throw (r_2) null;
                        }
                        parsedMessage = PARSER.b(input, extensionRegistry);
                    } catch (r_2 e) {
                        parsedMessage = (Request) e.a();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public b6.b_2.a_2 y(b6.f_2 input, b6.m_2 extensionRegistry) {
                return O(input, extensionRegistry);
            }

            private Language language = Language.Assamese;

            /**
             * Rejects null, then marks field 1 present even for Assamese, which is also the unset
             * default.
             */
            public RequestBuilder setLanguage(Language value) {
                Objects.requireNonNull(value);
                bits |= 0x00000001;
                language = value;
                a0();
                return this;
            }

            private Template template = Template.getDefaultInstance();
            private f0_2<
                    Template, Template.TemplateBuilder, Object> templateBuilder;

            public Template getTemplate() {
                if (templateBuilder == null) {
                    return template;
                } else {
                    return templateBuilder.d();
                }
            }


            /**
             * When a non-default Template is already set, the merged result is built with s(). No
             * required check is applied to it at this point, only later through b().
             */
            public RequestBuilder mergeTemplate(Template value) {
                if (templateBuilder == null) {
                    if (((bits & 0x00000002) == 0x00000002) &&
                            template != Template.getDefaultInstance()) {
                        template = Template.newBuilder(template).mergeFrom(value).s();
                    } else {
                        template = value;
                    }
                    a0();
                } else {
                    templateBuilder.e(value);
                }
                bits |= 0x00000002;
                return this;
            }

            /**
             * Moves the current Template into a new f0_2 and nulls the plain field; later calls
             * return that same object.
             */
            private f0_2<
                    Template, Template.TemplateBuilder, Object>
            getTemplateFieldBuilder() {
                if (templateBuilder == null) {
                    templateBuilder = new f0_2<>(
                            getTemplate(),
                            S(),
                            W());
                    template = null;
                }
                return templateBuilder;
            }

            private Person person = Person.getDefaultInstance();
            private f0_2<
                    Person, Person.PersonBuilder, Object> personBuilder;

            public Person getPerson() {
                if (personBuilder == null) {
                    return person;
                } else {
                    return personBuilder.d();
                }
            }

            /**
             * The merged Person keeps each stored string unless the incoming Person has that
             * string set.
             */
            public RequestBuilder mergePerson(Person value) {
                if (personBuilder == null) {
                    if (((bits & 0x00000004) == 0x00000004) &&
                            person != Person.getDefaultInstance()) {
                        person = Person.newBuilder(person).mergeFrom(value).s();
                    } else {
                        person = value;
                    }
                    a0();
                } else {
                    personBuilder.e(value);
                }
                bits |= 0x00000004;
                return this;
            }

            private f0_2<
                    Person, Person.PersonBuilder, Object>
            getPersonFieldBuilder() {
                if (personBuilder == null) {
                    personBuilder = new f0_2<>(
                            getPerson(),
                            S(),
                            W());
                    person = null;
                }
                return personBuilder;
            }

            private Capture capture = Capture.getDefaultInstance();
            private f0_2<
                    Capture, Capture.CaptureBuilder, Object> captureBuilder;

            public Capture getCapture() {
                if (captureBuilder == null) {
                    return capture;
                } else {
                    return captureBuilder.d();
                }
            }


            /**
             * Same merge rule for Capture. A later integer that is set replaces the stored one,
             * including a set 0.
             */
            public RequestBuilder mergeCapture(Capture value) {
                if (captureBuilder == null) {
                    if (((bits & 0x00000008) == 0x00000008) &&
                            capture != Capture.getDefaultInstance()) {
                        capture = Capture.newBuilder(capture).mergeFrom(value).s();
                    } else {
                        capture = value;
                    }
                    a0();
                } else {
                    captureBuilder.e(value);
                }
                bits |= 0x00000008;
                return this;
            }

            private f0_2<
                    Capture, Capture.CaptureBuilder, Object>
            getCaptureFieldBuilder() {
                if (captureBuilder == null) {
                    captureBuilder = new f0_2<>(
                            getCapture(),
                            S(),
                            W());
                    capture = null;
                }
                return captureBuilder;
            }

            // Rethrows a checked exception that the parsing API does not declare.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        static {
            // Fills the default instance after defaultInstance and PARSER exist, loading Template,
            // Person and Capture for their default instances.
            defaultInstance.initFields();
        }

    }

    /**
     * A Category at field 1, label and name strings at fields 2 and 4, and two integers at fields
     * 3 and 5. No field is required, so b() returns true for every instance.
     */
    public static final class Capture extends
            p_2 implements
            a0_2 {
        private Capture(p_2.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.k();
        }

        private Capture(boolean noInit) {
            this.unknownFields = j0_2.o();
        }

        private static final Capture defaultInstance = new Capture(true);

        public static Capture getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Capture h() {
            return defaultInstance;
        }

        private final j0_2 unknownFields;

        @Override
        public final j0_2 k() {
            return this.unknownFields;
        }

        /**
         * Reads one Capture. Tags 24 and 40 are integers with wire type 0 for fields 3 and 5, and
         * tags 18 and 34 are strings.
         */
        private Capture(
                b6.f_2 input,
                b6.m_2 extensionRegistry) {
            try {
                initFields();
                j0_2.b_2 unknownFields = j0_2.x();
                try {
                    // lets the catch clauses below compile; the reads declare no exceptions
                    if (false) {
                        throw (r_2) null;
                    }
                    boolean done = false;
                    while (!done) {
                        int tag = input.J();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!K(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            // Category numbers run from 1 to 4. A 0, or anything above 4, goes to
                            // the unknown fields under field 1, and source stays at its default E.
                            case 8: {
                                int rawValue = input.n();
                                Category value = Category.forNumber(rawValue);
                                if (value == null) {
                                    unknownFields.S(1, rawValue);
                                } else {
                                    bitField |= 0x00000001;
                                    source = value;
                                }
                                break;
                            }
                            case 18: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000002;
                                label = value;
                                break;
                            }
                            // Stores the value returned by input.s() as is; any int is accepted,
                            // including negatives.
                            case 24:
                                bitField |= 0x00000004;
                                slot = input.s();
                                break;
                            case 34: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000008;
                                name = value;
                                break;
                            }
                            case 40:
                                bitField |= 0x00000010;
                                quality = input.s();
                                break;
                        }
                    }
                } catch (r_2 e) {
                    throw e.i(this);
                } catch (IOException e) {
                    throw new r_2(
                            e.getMessage()).i(this);
                } finally {
                    this.unknownFields = unknownFields.a();
                    H();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static c0_2<Capture> PARSER =
                new b6.c_2<Capture>() {
                    @Override
                    public Capture b(
                            b6.f_2 input,
                            b6.m_2 extensionRegistry) {
                        return new Capture(input, extensionRegistry);
                    }
                };

        @Override
        public c0_2<Capture> w() {
            return PARSER;
        }

        /**
         * Presence bits 0x01 source, 0x02 label, 0x04 slot, 0x08 name, 0x10 quality.
         */
        private int bitField;
        private Category source;

        public boolean hasSource() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        public Category getSource() {
            return source;
        }

        private Object label;

        public boolean hasLabel() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        public b6.e_2 getLabel() {
            Object ref = label;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                label = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        /**
         * Zero both when unset and when set to zero; only hasSlot tells the two apart.
         */
        private int slot;

        public boolean hasSlot() {
            return ((bitField & 0x00000004) == 0x00000004);
        }

        public int getSlot() {
            return slot;
        }

        private Object name;

        public boolean hasName() {
            return ((bitField & 0x00000008) == 0x00000008);
        }

        public b6.e_2 getName() {
            Object ref = name;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                name = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        /**
         * Zero when unset, like slot; hasQuality is the only way to tell an explicit 0 from
         * absence.
         */
        private int quality;

        public boolean hasQuality() {
            return ((bitField & 0x00000010) == 0x00000010);
        }

        public int getQuality() {
            return quality;
        }

        private void initFields() {
            source = Category.E;
            label = "";
            slot = 0;
            name = "";
            quality = 0;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Caches and returns true on the first call; there is no field to check.
         */
        @Override
        public final boolean b() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Integers are written with k0 and sized in e with r. A change to one call needs the
         * matching change to the other, or the cached size will not match the bytes written.
         */
        @Override
        public void v(b6.g_2 output)
                throws IOException {
            e();
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.b0(1, source.c());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.X(2, getLabel());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.k0(3, slot);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.X(4, getName());
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                output.k0(5, quality);
            }
            k().v(output);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int e() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += b6.g_2
                        .i(1, source.c());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += b6.g_2
                        .e(2, getLabel());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                size += b6.g_2
                        .r(3, slot);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += b6.g_2
                        .e(4, getName());
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                size += b6.g_2
                        .r(5, quality);
            }
            size += k().e();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected p_2.f_2 F() {
            return RecordProto.captureAccessor
                    .d(Capture.class, CaptureBuilder.class);
        }

        @Override
        public CaptureBuilder q() {
            return newBuilder();
        }

        public static CaptureBuilder newBuilder() {
            return CaptureBuilder.create();
        }

        public static CaptureBuilder newBuilder(Capture prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public CaptureBuilder i() {
            return newBuilder(this);
        }

        @Override
        protected CaptureBuilder J(
                p_2.b_2 parent) {
            CaptureBuilder builder = new CaptureBuilder(parent);
            return builder;
        }

        // Rethrows a checked exception that the parsing API does not declare.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }


        public static final class CaptureBuilder extends
                p_2.a_2 implements
                a0_2 {
            private int bits;

            @Override
            protected p_2.f_2 T() {
                return RecordProto.captureAccessor
                        .d(Capture.class, CaptureBuilder.class);
            }

            private CaptureBuilder() {
                maybeForceBuilderInitialization();
            }

            private CaptureBuilder(
                    p_2.b_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (p_2.d) {
                }
            }

            private static CaptureBuilder create() {
                return new CaptureBuilder();
            }

            @Override
            public CaptureBuilder clone() {
                return create().mergeFrom(s());
            }

            @Override
            public b6.i_2.b_2 g() {
                return RecordProto.captureDescriptor;
            }

            @Override
            public Capture a() {
                Capture result = s();
                if (!result.b()) {
                    throw b6.a_2.a_3.K(result);
                }
                return result;
            }

            /**
             * Copies all five values and maps bits one for one; an unset label or name keeps its
             * empty-string default.
             */
            @Override
            public Capture s() {
                Capture result = new Capture(this);
                int from_bitField = bits;
                int to_bitField = 0;
                if (((from_bitField & 0x00000001) == 0x00000001)) {
                    to_bitField |= 0x00000001;
                }
                result.source = source;
                if (((from_bitField & 0x00000002) == 0x00000002)) {
                    to_bitField |= 0x00000002;
                }
                result.label = label;
                if (((from_bitField & 0x00000004) == 0x00000004)) {
                    to_bitField |= 0x00000004;
                }
                result.slot = slot;
                if (((from_bitField & 0x00000008) == 0x00000008)) {
                    to_bitField |= 0x00000008;
                }
                result.name = name;
                if (((from_bitField & 0x00000010) == 0x00000010)) {
                    to_bitField |= 0x00000010;
                }
                result.quality = quality;
                result.bitField = to_bitField;
                Z();
                return result;
            }

            @Override
            public CaptureBuilder I(x_2 other) {
                if (other instanceof Capture) {
                    return mergeFrom((Capture) other);
                } else {
                    super.I(other);
                    return this;
                }
            }

            /**
             * label and name are copied directly with their bits, keeping the stored form. The
             * other three fields go through their setters.
             */
            public CaptureBuilder mergeFrom(Capture other) {
                if (other == Capture.getDefaultInstance()) return this;
                if (other.hasSource()) {
                    setSource(other.getSource());
                }
                if (other.hasLabel()) {
                    bits |= 0x00000002;
                    label = other.label;
                    a0();
                }
                if (other.hasSlot()) {
                    setSlot(other.getSlot());
                }
                if (other.hasName()) {
                    bits |= 0x00000008;
                    name = other.name;
                    a0();
                }
                if (other.hasQuality()) {
                    setQuality(other.getQuality());
                }
                H(other.k());
                return this;
            }

            /**
             * Reads a Capture through PARSER and merges it, including a message recovered from
             * e.a() after a partial read.
             */
            @Override
            public CaptureBuilder O(
                    b6.f_2 input,
                    b6.m_2 extensionRegistry) {
                try {
                    Capture parsedMessage = null;
                    try {
                        // lets the catch clause below compile; the parser declares no exceptions
                        if (false) {
                            throw (r_2) null;
                        }
                        parsedMessage = PARSER.b(input, extensionRegistry);
                    } catch (r_2 e) {
                        parsedMessage = (Capture) e.a();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public b6.b_2.a_2 y(b6.f_2 input, b6.m_2 extensionRegistry) {
                return O(input, extensionRegistry);
            }

            private Category source = Category.E;

            public CaptureBuilder setSource(Category value) {
                Objects.requireNonNull(value);
                bits |= 0x00000001;
                source = value;
                a0();
                return this;
            }

            private Object label = "";

            private int slot;

            /**
             * Any int is accepted, including negatives and zero; bit 0x04 is set either way.
             */
            public CaptureBuilder setSlot(int value) {
                bits |= 0x00000004;
                slot = value;
                a0();
                return this;
            }


            private Object name = "";

            private int quality;

            /**
             * Same as setSlot, for bit 0x10 and field 5.
             */
            public CaptureBuilder setQuality(int value) {
                bits |= 0x00000010;
                quality = value;
                a0();
                return this;
            }

            // Rethrows a checked exception that the parsing API does not declare.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        static {
            defaultInstance.initFields();
        }

    }

    /**
     * Eleven fields numbered 1 to 11: three enums, four strings, three integers and, at field 7, a
     * nested Geometry. The only thing b() checks is that a present Geometry has its year.
     */
    public static final class Template extends
            p_2 implements
            a0_2 {
        private Template(p_2.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.k();
        }

        private Template(boolean noInit) {
            this.unknownFields = j0_2.o();
        }

        private static final Template defaultInstance = new Template(true);

        public static Template getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Template h() {
            return defaultInstance;
        }

        private final j0_2 unknownFields;

        @Override
        public final j0_2 k() {
            return this.unknownFields;
        }

        /**
         * Reads one Template. The wire type in each tag matches the field's kind: 0 for the enums
         * and integers at tags 8, 24, 40, 48, 64 and 72, and 2 for the strings and the Geometry.
         */
        private Template(
                b6.f_2 input,
                b6.m_2 extensionRegistry) {
            try {
                initFields();
                j0_2.b_2 unknownFields = j0_2.x();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.J();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!K(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            // Category numbers 1 to 4 map to E, P, F and S; other values go to the
                            // unknown fields under field 1.
                            case 8: {
                                int rawValue = input.n();
                                Category value = Category.forNumber(rawValue);
                                if (value == null) {
                                    unknownFields.S(1, rawValue);
                                } else {
                                    bitField |= 0x00000001;
                                    slot = value;
                                }
                                break;
                            }
                            case 18: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000002;
                                name = value;
                                break;
                            }
                            case 24:
                                bitField |= 0x00000004;
                                version = input.s();
                                break;
                            case 34: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000008;
                                lname = value;
                                break;
                            }
                            case 40:
                                bitField |= 0x00000010;
                                quality = input.s();
                                break;
                            // Sex numbers are 1 to 3; a value with no match is stored under field
                            // 6 in the unknown fields.
                            case 48: {
                                int rawValue = input.n();
                                Sex value = Sex.forNumber(rawValue);
                                if (value == null) {
                                    unknownFields.S(6, rawValue);
                                } else {
                                    bitField |= 0x00000020;
                                    gender = value;
                                }
                                break;
                            }
                            // Geometry at field 7, tag 58 = 7 * 8 + 2, merges across repeats. A
                            // later year, month or day replaces the earlier one only when it is
                            // set in the later entry.
                            case 58: {
                                Geometry.GeometryBuilder subBuilder = null;
                                if (((bitField & 0x00000040) == 0x00000040)) {
                                    subBuilder = capture.i();
                                }
                                capture = input.u(Geometry.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(capture);
                                    capture = subBuilder.s();
                                }
                                bitField |= 0x00000040;
                                break;
                            }
                            // Verdict at field 8, tag 64 = 8 * 8 + 0. Numbers 1 to 3 map to V, D
                            // and A, and anything else is stored under field 8 in the unknown
                            // fields.
                            case 64: {
                                int rawValue = input.n();
                                Verdict value = Verdict.forNumber(rawValue);
                                if (value == null) {
                                    unknownFields.S(8, rawValue);
                                } else {
                                    bitField |= 0x00000080;
                                    dobt = value;
                                }
                                break;
                            }
                            case 72:
                                bitField |= 0x00000100;
                                age = input.s();
                                break;
                            case 82: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000200;
                                email = value;
                                break;
                            }
                            case 90: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000400;
                                phone = value;
                                break;
                            }
                        }
                    }
                } catch (r_2 e) {
                    throw e.i(this);
                } catch (IOException e) {
                    throw new r_2(
                            e.getMessage()).i(this);
                } finally {
                    this.unknownFields = unknownFields.a();
                    H();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static c0_2<Template> PARSER =
                new b6.c_2<Template>() {
                    @Override
                    public Template b(
                            b6.f_2 input,
                            b6.m_2 extensionRegistry) {
                        return new Template(input, extensionRegistry);
                    }
                };

        @Override
        public c0_2<Template> w() {
            return PARSER;
        }

        /**
         * Eleven presence bits, 0x001 for field 1 up to 0x400 for field 11, each double the one
         * before; field 7's Geometry uses 0x040.
         */
        private int bitField;
        private Category slot;

        public boolean hasSlot() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        public Category getSlot() {
            return slot;
        }

        private Object name;

        public boolean hasName() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        public b6.e_2 getName() {
            Object ref = name;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                name = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private int version;

        public boolean hasVersion() {
            return ((bitField & 0x00000004) == 0x00000004);
        }

        public int getVersion() {
            return version;
        }

        private Object lname;

        public boolean hasLname() {
            return ((bitField & 0x00000008) == 0x00000008);
        }

        public b6.e_2 getLname() {
            Object ref = lname;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                lname = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private int quality;

        public boolean hasQuality() {
            return ((bitField & 0x00000010) == 0x00000010);
        }

        public int getQuality() {
            return quality;
        }

        private Sex gender;

        public boolean hasGender() {
            return ((bitField & 0x00000020) == 0x00000020);
        }

        public Sex getGender() {
            return gender;
        }

        private Geometry capture;

        public boolean hasCapture() {
            return ((bitField & 0x00000040) == 0x00000040);
        }

        /**
         * Returns Geometry.getDefaultInstance() when field 7 is absent; that default has no year,
         * but b() checks it only when hasCapture is true.
         */
        public Geometry getCapture() {
            return capture;
        }

        private Verdict dobt;

        public boolean hasDobt() {
            return ((bitField & 0x00000080) == 0x00000080);
        }

        public Verdict getDobt() {
            return dobt;
        }

        private int age;

        public boolean hasAge() {
            return ((bitField & 0x00000100) == 0x00000100);
        }

        public int getAge() {
            return age;
        }

        private Object email;

        public boolean hasEmail() {
            return ((bitField & 0x00000200) == 0x00000200);
        }

        public b6.e_2 getEmail() {
            Object ref = email;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                email = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object phone;

        public boolean hasPhone() {
            return ((bitField & 0x00000400) == 0x00000400);
        }

        public b6.e_2 getPhone() {
            Object ref = phone;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                phone = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        /**
         * Enum defaults are the number-1 constants E, F and V. Integers default to 0 and strings
         * to empty.
         */
        private void initFields() {
            slot = Category.E;
            name = "";
            version = 0;
            lname = "";
            quality = 0;
            gender = Sex.F;
            capture = Geometry.getDefaultInstance();
            dobt = Verdict.V;
            age = 0;
            email = "";
            phone = "";
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Passes unless a Geometry is present without a year. For example, a Template holding a
         * Geometry with only month and day fails and caches 0.
         */
        @Override
        public final boolean b() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (hasCapture()) {
                if (!getCapture().b()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields 1 to 11 in order, taking each enum number from c(), then the unknown
         * fields.
         */
        @Override
        public void v(b6.g_2 output)
                throws IOException {
            e();
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.b0(1, slot.c());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.X(2, getName());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.k0(3, version);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.X(4, getLname());
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                output.k0(5, quality);
            }
            if (((bitField & 0x00000020) == 0x00000020)) {
                output.b0(6, gender.c());
            }
            if (((bitField & 0x00000040) == 0x00000040)) {
                output.o0(7, capture);
            }
            if (((bitField & 0x00000080) == 0x00000080)) {
                output.b0(8, dobt.c());
            }
            if (((bitField & 0x00000100) == 0x00000100)) {
                output.k0(9, age);
            }
            if (((bitField & 0x00000200) == 0x00000200)) {
                output.X(10, getEmail());
            }
            if (((bitField & 0x00000400) == 0x00000400)) {
                output.X(11, getPhone());
            }
            k().v(output);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Mirrors v one field at a time; every bit test and field number here must match the
         * writer's.
         */
        @Override
        public int e() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += b6.g_2
                        .i(1, slot.c());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += b6.g_2
                        .e(2, getName());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                size += b6.g_2
                        .r(3, version);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += b6.g_2
                        .e(4, getLname());
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                size += b6.g_2
                        .r(5, quality);
            }
            if (((bitField & 0x00000020) == 0x00000020)) {
                size += b6.g_2
                        .i(6, gender.c());
            }
            if (((bitField & 0x00000040) == 0x00000040)) {
                size += b6.g_2
                        .z(7, capture);
            }
            if (((bitField & 0x00000080) == 0x00000080)) {
                size += b6.g_2
                        .i(8, dobt.c());
            }
            if (((bitField & 0x00000100) == 0x00000100)) {
                size += b6.g_2
                        .r(9, age);
            }
            if (((bitField & 0x00000200) == 0x00000200)) {
                size += b6.g_2
                        .e(10, getEmail());
            }
            if (((bitField & 0x00000400) == 0x00000400)) {
                size += b6.g_2
                        .e(11, getPhone());
            }
            size += k().e();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected p_2.f_2 F() {
            return RecordProto.templateAccessor
                    .d(Template.class, TemplateBuilder.class);
        }

        @Override
        public TemplateBuilder q() {
            return newBuilder();
        }

        public static TemplateBuilder newBuilder() {
            return TemplateBuilder.create();
        }

        public static TemplateBuilder newBuilder(Template prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public TemplateBuilder i() {
            return newBuilder(this);
        }

        @Override
        protected TemplateBuilder J(
                p_2.b_2 parent) {
            TemplateBuilder builder = new TemplateBuilder(parent);
            return builder;
        }

        // Rethrows a checked exception that the parsing API does not declare.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }


        /**
         * Only the Geometry at field 7 can have a field builder; the other ten fields are plain
         * values.
         */
        public static final class TemplateBuilder extends
                p_2.a_2 implements
                a0_2 {
            private int bits;

            @Override
            protected p_2.f_2 T() {
                return RecordProto.templateAccessor
                        .d(Template.class, TemplateBuilder.class);
            }

            private TemplateBuilder() {
                maybeForceBuilderInitialization();
            }

            private TemplateBuilder(
                    p_2.b_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (p_2.d) {
                    getCaptureFieldBuilder();
                }
            }

            private static TemplateBuilder create() {
                return new TemplateBuilder();
            }

            @Override
            public TemplateBuilder clone() {
                return create().mergeFrom(s());
            }

            @Override
            public b6.i_2.b_2 g() {
                return RecordProto.templateDescriptor;
            }

            @Override
            public Template a() {
                Template result = s();
                if (!result.b()) {
                    throw b6.a_2.a_3.K(result);
                }
                return result;
            }

            /**
             * Copies all eleven values and maps each builder bit to the same message bit. capture
             * comes from captureBuilder.b() when a field builder exists.
             */
            @Override
            public Template s() {
                Template result = new Template(this);
                int from_bitField = bits;
                int to_bitField = 0;
                if (((from_bitField & 0x00000001) == 0x00000001)) {
                    to_bitField |= 0x00000001;
                }
                result.slot = slot;
                if (((from_bitField & 0x00000002) == 0x00000002)) {
                    to_bitField |= 0x00000002;
                }
                result.name = name;
                if (((from_bitField & 0x00000004) == 0x00000004)) {
                    to_bitField |= 0x00000004;
                }
                result.version = version;
                if (((from_bitField & 0x00000008) == 0x00000008)) {
                    to_bitField |= 0x00000008;
                }
                result.lname = lname;
                if (((from_bitField & 0x00000010) == 0x00000010)) {
                    to_bitField |= 0x00000010;
                }
                result.quality = quality;
                if (((from_bitField & 0x00000020) == 0x00000020)) {
                    to_bitField |= 0x00000020;
                }
                result.gender = gender;
                if (((from_bitField & 0x00000040) == 0x00000040)) {
                    to_bitField |= 0x00000040;
                }
                if (captureBuilder == null) {
                    result.capture = capture;
                } else {
                    result.capture = captureBuilder.b();
                }
                if (((from_bitField & 0x00000080) == 0x00000080)) {
                    to_bitField |= 0x00000080;
                }
                result.dobt = dobt;
                if (((from_bitField & 0x00000100) == 0x00000100)) {
                    to_bitField |= 0x00000100;
                }
                result.age = age;
                if (((from_bitField & 0x00000200) == 0x00000200)) {
                    to_bitField |= 0x00000200;
                }
                result.email = email;
                if (((from_bitField & 0x00000400) == 0x00000400)) {
                    to_bitField |= 0x00000400;
                }
                result.phone = phone;
                result.bitField = to_bitField;
                Z();
                return result;
            }

            @Override
            public TemplateBuilder I(x_2 other) {
                if (other instanceof Template) {
                    return mergeFrom((Template) other);
                } else {
                    super.I(other);
                    return this;
                }
            }

            /**
             * Enum and integer fields go through their setters. The four strings are copied
             * directly, with their bits, in their stored form. The Geometry merges through
             * mergeCapture.
             */
            public TemplateBuilder mergeFrom(Template other) {
                if (other == Template.getDefaultInstance()) return this;
                if (other.hasSlot()) {
                    setSlot(other.getSlot());
                }
                if (other.hasName()) {
                    bits |= 0x00000002;
                    name = other.name;
                    a0();
                }
                if (other.hasVersion()) {
                    setVersion(other.getVersion());
                }
                if (other.hasLname()) {
                    bits |= 0x00000008;
                    lname = other.lname;
                    a0();
                }
                if (other.hasQuality()) {
                    setQuality(other.getQuality());
                }
                if (other.hasGender()) {
                    setGender(other.getGender());
                }
                if (other.hasCapture()) {
                    mergeCapture(other.getCapture());
                }
                if (other.hasDobt()) {
                    setDobt(other.getDobt());
                }
                if (other.hasAge()) {
                    setAge(other.getAge());
                }
                if (other.hasEmail()) {
                    bits |= 0x00000200;
                    email = other.email;
                    a0();
                }
                if (other.hasPhone()) {
                    bits |= 0x00000400;
                    phone = other.phone;
                    a0();
                }
                H(other.k());
                return this;
            }

            /**
             * Reads a Template through PARSER and merges it, including a message recovered from
             * e.a() after a partial read.
             */
            @Override
            public TemplateBuilder O(
                    b6.f_2 input,
                    b6.m_2 extensionRegistry) {
                try {
                    Template parsedMessage = null;
                    try {
                        // lets the catch clause below compile; the parser declares no exceptions
                        if (false) {
                            throw (r_2) null;
                        }
                        parsedMessage = PARSER.b(input, extensionRegistry);
                    } catch (r_2 e) {
                        parsedMessage = (Template) e.a();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public b6.b_2.a_2 y(b6.f_2 input, b6.m_2 extensionRegistry) {
                return O(input, extensionRegistry);
            }

            private Category slot = Category.E;

            public TemplateBuilder setSlot(Category value) {
                Objects.requireNonNull(value);
                bits |= 0x00000001;
                slot = value;
                a0();
                return this;
            }

            private Object name = "";

            private int version;

            /**
             * Any int is accepted, and 0 still counts as present once the bit is set.
             */
            public TemplateBuilder setVersion(int value) {
                bits |= 0x00000004;
                version = value;
                a0();
                return this;
            }

            private Object lname = "";

            private int quality;

            public TemplateBuilder setQuality(int value) {
                bits |= 0x00000010;
                quality = value;
                a0();
                return this;
            }

            private Sex gender = Sex.F;

            public TemplateBuilder setGender(Sex value) {
                Objects.requireNonNull(value);
                bits |= 0x00000020;
                gender = value;
                a0();
                return this;
            }

            private Geometry capture = Geometry.getDefaultInstance();
            private f0_2<
                    Geometry, Geometry.GeometryBuilder, Object> captureBuilder;

            public Geometry getCapture() {
                if (captureBuilder == null) {
                    return capture;
                } else {
                    return captureBuilder.d();
                }
            }

            /**
             * Merges into a set, non-default Geometry, so only year, month or day values set in
             * value override the stored ones.
             */
            public TemplateBuilder mergeCapture(Geometry value) {
                if (captureBuilder == null) {
                    if (((bits & 0x00000040) == 0x00000040) &&
                            capture != Geometry.getDefaultInstance()) {
                        capture = Geometry.newBuilder(capture).mergeFrom(value).s();
                    } else {
                        capture = value;
                    }
                    a0();
                } else {
                    captureBuilder.e(value);
                }
                bits |= 0x00000040;
                return this;
            }

            /**
             * Moves the current Geometry into a new f0_2 and nulls the plain field.
             */
            private f0_2<
                    Geometry, Geometry.GeometryBuilder, Object>
            getCaptureFieldBuilder() {
                if (captureBuilder == null) {
                    captureBuilder = new f0_2<>(
                            getCapture(),
                            S(),
                            W());
                    capture = null;
                }
                return captureBuilder;
            }

            private Verdict dobt = Verdict.V;

            public TemplateBuilder setDobt(Verdict value) {
                Objects.requireNonNull(value);
                bits |= 0x00000080;
                dobt = value;
                a0();
                return this;
            }

            private int age;

            /**
             * Any int, negatives included, is stored with bit 0x100 set.
             */
            public TemplateBuilder setAge(int value) {
                bits |= 0x00000100;
                age = value;
                a0();
                return this;
            }

            private Object email = "";

            private Object phone = "";

            // Rethrows a checked exception that the parsing API does not declare.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * Maps numbers 1, 2 and 3 to V, D and A. c() gives that number, and forNumber returns null
         * for anything else, which the reading code sends to the unknown fields.
         */
        public enum Verdict
                implements q_2.a_2 {
            V(0, 1),
            D(1, 2),
            A(2, 3),
            ;

            private static q_2.b_2<Verdict>
                    internalValueMap =
                    new q_2.b_2<Verdict>() {
                    };

            private static final Verdict[] VALUES = values();

            private final int index;

            private final int value;

            Verdict(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Returns null for 0 and for anything above 3, so callers must check for null before
             * use.
             */
            public static Verdict forNumber(int value) {
                switch (value) {
                    case 1:
                        return V;
                    case 2:
                        return D;
                    case 3:
                        return A;
                    default:
                        return null;
                }
            }

            @Override
            public final int c() {
                return value;
            }
        }

        /**
         * Numbers 1, 2 and 3 map to F, M and T, and the number, not the first constructor
         * argument, is what goes on the wire.
         */
        public enum Sex
                implements q_2.a_2 {
            F(0, 1),
            M(1, 2),
            T(2, 3),
            ;

            private static q_2.b_2<Sex>
                    internalValueMap =
                    new q_2.b_2<Sex>() {
                    };

            private static final Sex[] VALUES = values();

            private final int index;

            private final int value;

            Sex(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Returns null for any number outside 1 to 3; Template's reader keeps such a value
             * under field 6.
             */
            public static Sex forNumber(int value) {
                switch (value) {
                    case 1:
                        return F;
                    case 2:
                        return M;
                    case 3:
                        return T;
                    default:
                        return null;
                }
            }

            @Override
            public final int c() {
                return value;
            }
        }

        static {
            // Fills the default instance after defaultInstance and PARSER exist, loading Geometry
            // for its default instance.
            defaultInstance.initFields();
        }

    }

    /**
     * Three integers at fields 1 to 3. b() requires only the first, year, and nests inside
     * Template at field 7.
     */
    public static final class Geometry extends
            p_2 implements
            a0_2 {
        private Geometry(p_2.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.k();
        }

        private Geometry(boolean noInit) {
            this.unknownFields = j0_2.o();
        }

        private static final Geometry defaultInstance = new Geometry(true);

        public static Geometry getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Geometry h() {
            return defaultInstance;
        }

        private final j0_2 unknownFields;

        @Override
        public final j0_2 k() {
            return this.unknownFields;
        }

        /**
         * Reads one Geometry. Tags 8, 16 and 24 are fields 1 to 3 with wire type 0, each taken as
         * is from input.s().
         */
        private Geometry(
                b6.f_2 input,
                b6.m_2 extensionRegistry) {
            try {
                initFields();
                j0_2.b_2 unknownFields = j0_2.x();
                try {
                    // lets the catch clauses below compile; the reads declare no exceptions
                    if (false) {
                        throw (r_2) null;
                    }
                    boolean done = false;
                    while (!done) {
                        int tag = input.J();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!K(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            case 8:
                                bitField |= 0x00000001;
                                year = input.s();
                                break;
                            case 16:
                                bitField |= 0x00000002;
                                month = input.s();
                                break;
                            case 24:
                                bitField |= 0x00000004;
                                day = input.s();
                                break;
                        }
                    }
                } catch (r_2 e) {
                    throw e.i(this);
                } catch (IOException e) {
                    throw new r_2(
                            e.getMessage()).i(this);
                } finally {
                    this.unknownFields = unknownFields.a();
                    H();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static c0_2<Geometry> PARSER =
                new b6.c_2<Geometry>() {
                    @Override
                    public Geometry b(
                            b6.f_2 input,
                            b6.m_2 extensionRegistry) {
                        return new Geometry(input, extensionRegistry);
                    }
                };

        @Override
        public c0_2<Geometry> w() {
            return PARSER;
        }

        /**
         * Presence bits 0x01 year, 0x02 month, 0x04 day.
         */
        private int bitField;
        private int year;

        public boolean hasYear() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        public int getYear() {
            return year;
        }

        private int month;

        public boolean hasMonth() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        public int getMonth() {
            return month;
        }

        private int day;

        public boolean hasDay() {
            return ((bitField & 0x00000004) == 0x00000004);
        }

        public int getDay() {
            return day;
        }

        private void initFields() {
            year = 0;
            month = 0;
            day = 0;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * month and day may be absent; only year is required. A year of 0 passes when its bit is
         * set.
         */
        @Override
        public final boolean b() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasYear()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void v(b6.g_2 output)
                throws IOException {
            e();
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.k0(1, year);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.k0(2, month);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.k0(3, day);
            }
            k().v(output);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int e() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += b6.g_2
                        .r(1, year);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += b6.g_2
                        .r(2, month);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                size += b6.g_2
                        .r(3, day);
            }
            size += k().e();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected p_2.f_2 F() {
            return RecordProto.geometryAccessor
                    .d(Geometry.class, GeometryBuilder.class);
        }

        @Override
        public GeometryBuilder q() {
            return newBuilder();
        }

        public static GeometryBuilder newBuilder() {
            return GeometryBuilder.create();
        }

        public static GeometryBuilder newBuilder(Geometry prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public GeometryBuilder i() {
            return newBuilder(this);
        }

        @Override
        protected GeometryBuilder J(
                p_2.b_2 parent) {
            GeometryBuilder builder = new GeometryBuilder(parent);
            return builder;
        }

        // Rethrows a checked exception that the parsing API does not declare.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }


        public static final class GeometryBuilder extends
                p_2.a_2 implements
                a0_2 {
            private int bits;

            @Override
            protected p_2.f_2 T() {
                return RecordProto.geometryAccessor
                        .d(Geometry.class, GeometryBuilder.class);
            }

            private GeometryBuilder() {
                maybeForceBuilderInitialization();
            }

            private GeometryBuilder(
                    p_2.b_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (p_2.d) {
                }
            }

            private static GeometryBuilder create() {
                return new GeometryBuilder();
            }

            @Override
            public GeometryBuilder clone() {
                return create().mergeFrom(s());
            }

            @Override
            public b6.i_2.b_2 g() {
                return RecordProto.geometryDescriptor;
            }

            @Override
            public Geometry a() {
                Geometry result = s();
                if (!result.b()) {
                    throw b6.a_2.a_3.K(result);
                }
                return result;
            }

            /**
             * Copies the three integers and maps bits one for one.
             */
            @Override
            public Geometry s() {
                Geometry result = new Geometry(this);
                int from_bitField = bits;
                int to_bitField = 0;
                if (((from_bitField & 0x00000001) == 0x00000001)) {
                    to_bitField |= 0x00000001;
                }
                result.year = year;
                if (((from_bitField & 0x00000002) == 0x00000002)) {
                    to_bitField |= 0x00000002;
                }
                result.month = month;
                if (((from_bitField & 0x00000004) == 0x00000004)) {
                    to_bitField |= 0x00000004;
                }
                result.day = day;
                result.bitField = to_bitField;
                Z();
                return result;
            }

            @Override
            public GeometryBuilder I(x_2 other) {
                if (other instanceof Geometry) {
                    return mergeFrom((Geometry) other);
                } else {
                    super.I(other);
                    return this;
                }
            }

            /**
             * Each field set in other replaces this builder's value through its setter; 0 counts
             * as a value when its bit is set.
             */
            public GeometryBuilder mergeFrom(Geometry other) {
                if (other == Geometry.getDefaultInstance()) return this;
                if (other.hasYear()) {
                    setYear(other.getYear());
                }
                if (other.hasMonth()) {
                    setMonth(other.getMonth());
                }
                if (other.hasDay()) {
                    setDay(other.getDay());
                }
                H(other.k());
                return this;
            }

            @Override
            public GeometryBuilder O(
                    b6.f_2 input,
                    b6.m_2 extensionRegistry) {
                try {
                    Geometry parsedMessage = null;
                    try {
                        // lets the catch clause below compile; the parser declares no exceptions
                        if (false) {
                            throw (r_2) null;
                        }
                        parsedMessage = PARSER.b(input, extensionRegistry);
                    } catch (r_2 e) {
                        parsedMessage = (Geometry) e.a();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public b6.b_2.a_2 y(b6.f_2 input, b6.m_2 extensionRegistry) {
                return O(input, extensionRegistry);
            }

            private int year;

            /**
             * Sets bit 0x01, the one field b() requires.
             */
            public GeometryBuilder setYear(int value) {
                bits |= 0x00000001;
                year = value;
                a0();
                return this;
            }

            private int month;

            public GeometryBuilder setMonth(int value) {
                bits |= 0x00000002;
                month = value;
                a0();
                return this;
            }

            private int day;

            public GeometryBuilder setDay(int value) {
                bits |= 0x00000004;
                day = value;
                a0();
                return this;
            }

            // Rethrows a checked exception that the parsing API does not declare.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        static {
            defaultInstance.initFields();
        }

    }

    /**
     * Two strings, code at field 1 and pin at field 2, neither required. It sits inside Submission
     * at field 6.
     */
    public static final class Label extends
            p_2 implements
            a0_2 {
        private Label(p_2.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.k();
        }

        private Label(boolean noInit) {
            this.unknownFields = j0_2.o();
        }

        private static final Label defaultInstance = new Label(true);

        public static Label getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Label h() {
            return defaultInstance;
        }

        private final j0_2 unknownFields;

        @Override
        public final j0_2 k() {
            return this.unknownFields;
        }

        /**
         * Reads one Label. Tags 10 and 18 are the two length-delimited strings.
         */
        private Label(
                b6.f_2 input,
                b6.m_2 extensionRegistry) {
            try {
                initFields();
                j0_2.b_2 unknownFields = j0_2.x();
                try {
                    // lets the catch clauses below compile; the reads declare no exceptions
                    if (false) {
                        throw (r_2) null;
                    }
                    boolean done = false;
                    while (!done) {
                        int tag = input.J();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!K(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            case 10: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000001;
                                code = value;
                                break;
                            }
                            case 18: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000002;
                                pin = value;
                                break;
                            }
                        }
                    }
                } catch (r_2 e) {
                    throw e.i(this);
                } catch (IOException e) {
                    throw new r_2(
                            e.getMessage()).i(this);
                } finally {
                    this.unknownFields = unknownFields.a();
                    H();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static c0_2<Label> PARSER =
                new b6.c_2<Label>() {
                    @Override
                    public Label b(
                            b6.f_2 input,
                            b6.m_2 extensionRegistry) {
                        return new Label(input, extensionRegistry);
                    }
                };

        @Override
        public c0_2<Label> w() {
            return PARSER;
        }

        private int bitField;
        private Object code;

        public boolean hasCode() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        /**
         * Same lazy String-to-b6.e_2 conversion as the other string getters, cached back into
         * code.
         */
        public b6.e_2 getCode() {
            Object ref = code;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                code = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object pin;

        public boolean hasPin() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        /**
         * Same conversion, cached back into pin.
         */
        public b6.e_2 getPin() {
            Object ref = pin;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                pin = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private void initFields() {
            code = "";
            pin = "";
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Caches and returns true on the first call; Label has no required field.
         */
        @Override
        public final boolean b() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void v(b6.g_2 output)
                throws IOException {
            e();
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.X(1, getCode());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.X(2, getPin());
            }
            k().v(output);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int e() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += b6.g_2
                        .e(1, getCode());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += b6.g_2
                        .e(2, getPin());
            }
            size += k().e();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected p_2.f_2 F() {
            return RecordProto.labelAccessor
                    .d(Label.class, LabelBuilder.class);
        }

        @Override
        public LabelBuilder q() {
            return newBuilder();
        }

        public static LabelBuilder newBuilder() {
            return LabelBuilder.create();
        }

        public static LabelBuilder newBuilder(Label prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public LabelBuilder i() {
            return newBuilder(this);
        }

        @Override
        protected LabelBuilder J(
                p_2.b_2 parent) {
            LabelBuilder builder = new LabelBuilder(parent);
            return builder;
        }

        // Rethrows a checked exception that the parsing API does not declare.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }


        public static final class LabelBuilder extends
                p_2.a_2 implements
                a0_2 {
            private int bits;

            @Override
            protected p_2.f_2 T() {
                return RecordProto.labelAccessor
                        .d(Label.class, LabelBuilder.class);
            }

            private LabelBuilder() {
                maybeForceBuilderInitialization();
            }

            private LabelBuilder(
                    p_2.b_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (p_2.d) {
                }
            }

            private static LabelBuilder create() {
                return new LabelBuilder();
            }

            @Override
            public LabelBuilder clone() {
                return create().mergeFrom(s());
            }

            @Override
            public b6.i_2.b_2 g() {
                return RecordProto.labelDescriptor;
            }

            @Override
            public Label a() {
                Label result = s();
                if (!result.b()) {
                    throw b6.a_2.a_3.K(result);
                }
                return result;
            }

            /**
             * Copies code and pin in their stored forms and maps the two bits one for one.
             */
            @Override
            public Label s() {
                Label result = new Label(this);
                int from_bitField = bits;
                int to_bitField = 0;
                if (((from_bitField & 0x00000001) == 0x00000001)) {
                    to_bitField |= 0x00000001;
                }
                result.code = code;
                if (((from_bitField & 0x00000002) == 0x00000002)) {
                    to_bitField |= 0x00000002;
                }
                result.pin = pin;
                result.bitField = to_bitField;
                Z();
                return result;
            }

            @Override
            public LabelBuilder I(x_2 other) {
                if (other instanceof Label) {
                    return mergeFrom((Label) other);
                } else {
                    super.I(other);
                    return this;
                }
            }

            /**
             * A code or pin set in other replaces this builder's value, keeping other's stored
             * form.
             */
            public LabelBuilder mergeFrom(Label other) {
                if (other == Label.getDefaultInstance()) return this;
                if (other.hasCode()) {
                    bits |= 0x00000001;
                    code = other.code;
                    a0();
                }
                if (other.hasPin()) {
                    bits |= 0x00000002;
                    pin = other.pin;
                    a0();
                }
                H(other.k());
                return this;
            }

            @Override
            public LabelBuilder O(
                    b6.f_2 input,
                    b6.m_2 extensionRegistry) {
                try {
                    Label parsedMessage = null;
                    try {
                        // lets the catch clause below compile; the parser declares no exceptions
                        if (false) {
                            throw (r_2) null;
                        }
                        parsedMessage = PARSER.b(input, extensionRegistry);
                    } catch (r_2 e) {
                        parsedMessage = (Label) e.a();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public b6.b_2.a_2 y(b6.f_2 input, b6.m_2 extensionRegistry) {
                return O(input, extensionRegistry);
            }

            private Object code = "";

            /**
             * Reports the builder's own bit 0x01, set by setCode or by merging a Label whose code
             * is present.
             */
            public boolean hasCode() {
                return ((bits & 0x00000001) == 0x00000001);
            }

            /**
             * Rejects null, then marks field 1 present even for the empty string.
             */
            public LabelBuilder setCode(
                    String value) {
                Objects.requireNonNull(value);
                bits |= 0x00000001;
                code = value;
                a0();
                return this;
            }

            private Object pin = "";

            // Rethrows a checked exception that the parsing API does not declare.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        static {
            defaultInstance.initFields();
        }

    }

    /**
     * A Category at field 1 followed by twelve strings at fields 2 to 13, none required. Every
     * string uses the same String-or-bytes storage, with lazy conversion in its getter.
     */
    public static final class Person extends
            p_2 implements
            a0_2 {
        private Person(p_2.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.k();
        }

        private Person(boolean noInit) {
            this.unknownFields = j0_2.o();
        }

        private static final Person defaultInstance = new Person(true);

        public static Person getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Person h() {
            return defaultInstance;
        }

        private final j0_2 unknownFields;

        @Override
        public final j0_2 k() {
            return this.unknownFields;
        }

        /**
         * Reads one Person. Apart from tag 8 for the Category, every tag has wire type 2 and is
         * stored as bytes.
         */
        private Person(
                b6.f_2 input,
                b6.m_2 extensionRegistry) {
            try {
                initFields();
                j0_2.b_2 unknownFields = j0_2.x();
                try {
                    // lets the catch clauses below compile; the reads declare no exceptions
                    if (false) {
                        throw (r_2) null;
                    }
                    boolean done = false;
                    while (!done) {
                        int tag = input.J();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!K(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            // Category numbers 1 to 4 map to E, P, F and S. An unmatched number
                            // goes to the unknown fields and fingerprint stays E with its bit
                            // clear.
                            case 8: {
                                int rawValue = input.n();
                                Category value = Category.forNumber(rawValue);
                                if (value == null) {
                                    unknownFields.S(1, rawValue);
                                } else {
                                    bitField |= 0x00000001;
                                    fingerprint = value;
                                }
                                break;
                            }
                            // Every string case reads the value as b6.e_2 and sets the matching
                            // bit. Tags step by 8, from 18 for field 2 to 106 = 13 * 8 + 2 for
                            // field 13.
                            case 18: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000002;
                                firstName = value;
                                break;
                            }
                            case 26: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000004;
                                dob = value;
                                break;
                            }
                            case 34: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000008;
                                address = value;
                                break;
                            }
                            case 42: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000010;
                                gender = value;
                                break;
                            }
                            case 50: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000020;
                                country = value;
                                break;
                            }
                            case 58: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000040;
                                phone = value;
                                break;
                            }
                            case 66: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000080;
                                email = value;
                                break;
                            }
                            case 74: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000100;
                                age = value;
                                break;
                            }
                            case 82: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000200;
                                longitude = value;
                                break;
                            }
                            case 90: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000400;
                                fullName = value;
                                break;
                            }
                            case 98: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00000800;
                                latitude = value;
                                break;
                            }
                            case 106: {
                                b6.e_2 value = input.l();
                                bitField |= 0x00001000;
                                lastName = value;
                                break;
                            }
                        }
                    }
                } catch (r_2 e) {
                    throw e.i(this);
                } catch (IOException e) {
                    throw new r_2(
                            e.getMessage()).i(this);
                } finally {
                    this.unknownFields = unknownFields.a();
                    H();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static c0_2<Person> PARSER =
                new b6.c_2<Person>() {
                    @Override
                    public Person b(
                            b6.f_2 input,
                            b6.m_2 extensionRegistry) {
                        return new Person(input, extensionRegistry);
                    }
                };

        @Override
        public c0_2<Person> w() {
            return PARSER;
        }

        /**
         * Thirteen bits, from 0x0001 for fingerprint to 0x1000 for lastName, each double the one
         * before.
         */
        private int bitField;
        private Category fingerprint;

        public boolean hasFingerprint() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        public Category getFingerprint() {
            return fingerprint;
        }

        private Object firstName;

        public boolean hasFirstName() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        public b6.e_2 getFirstName() {
            Object ref = firstName;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                firstName = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object dob;

        public boolean hasDob() {
            return ((bitField & 0x00000004) == 0x00000004);
        }

        public b6.e_2 getDob() {
            Object ref = dob;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                dob = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object address;

        public boolean hasAddress() {
            return ((bitField & 0x00000008) == 0x00000008);
        }

        public b6.e_2 getAddress() {
            Object ref = address;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                address = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object gender;

        public boolean hasGender() {
            return ((bitField & 0x00000010) == 0x00000010);
        }

        public b6.e_2 getGender() {
            Object ref = gender;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                gender = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object country;

        public boolean hasCountry() {
            return ((bitField & 0x00000020) == 0x00000020);
        }

        public b6.e_2 getCountry() {
            Object ref = country;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                country = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object phone;

        public boolean hasPhone() {
            return ((bitField & 0x00000040) == 0x00000040);
        }

        public b6.e_2 getPhone() {
            Object ref = phone;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                phone = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object email;

        public boolean hasEmail() {
            return ((bitField & 0x00000080) == 0x00000080);
        }

        public b6.e_2 getEmail() {
            Object ref = email;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                email = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object age;

        public boolean hasAge() {
            return ((bitField & 0x00000100) == 0x00000100);
        }

        public b6.e_2 getAge() {
            Object ref = age;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                age = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object longitude;

        public boolean hasLongitude() {
            return ((bitField & 0x00000200) == 0x00000200);
        }

        public b6.e_2 getLongitude() {
            Object ref = longitude;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                longitude = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object fullName;

        public boolean hasFullName() {
            return ((bitField & 0x00000400) == 0x00000400);
        }

        public b6.e_2 getFullName() {
            Object ref = fullName;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                fullName = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object latitude;

        public boolean hasLatitude() {
            return ((bitField & 0x00000800) == 0x00000800);
        }

        public b6.e_2 getLatitude() {
            Object ref = latitude;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                latitude = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        private Object lastName;

        public boolean hasLastName() {
            return ((bitField & 0x00001000) == 0x00001000);
        }

        public b6.e_2 getLastName() {
            Object ref = lastName;
            if (ref instanceof String) {
                b6.e_2 b =
                        b6.e_2.s((String) ref);

                lastName = b;
                return b;
            } else {
                return (b6.e_2) ref;
            }
        }

        /**
         * Category E and twelve empty strings, all with bits clear, for reading and for
         * defaultInstance.
         */
        private void initFields() {
            fingerprint = Category.E;
            firstName = "";
            dob = "";
            address = "";
            gender = "";
            country = "";
            phone = "";
            email = "";
            age = "";
            longitude = "";
            fullName = "";
            latitude = "";
            lastName = "";
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Caches and returns true on the first call, so Person never blocks a Request from passing
         * b().
         */
        @Override
        public final boolean b() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields 1 to 13 in order. Each string getter converts a stored String on the way,
         * which also settles the field for later reads.
         */
        @Override
        public void v(b6.g_2 output)
                throws IOException {
            e();
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.b0(1, fingerprint.c());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.X(2, getFirstName());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.X(3, getDob());
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.X(4, getAddress());
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                output.X(5, getGender());
            }
            if (((bitField & 0x00000020) == 0x00000020)) {
                output.X(6, getCountry());
            }
            if (((bitField & 0x00000040) == 0x00000040)) {
                output.X(7, getPhone());
            }
            if (((bitField & 0x00000080) == 0x00000080)) {
                output.X(8, getEmail());
            }
            if (((bitField & 0x00000100) == 0x00000100)) {
                output.X(9, getAge());
            }
            if (((bitField & 0x00000200) == 0x00000200)) {
                output.X(10, getLongitude());
            }
            if (((bitField & 0x00000400) == 0x00000400)) {
                output.X(11, getFullName());
            }
            if (((bitField & 0x00000800) == 0x00000800)) {
                output.X(12, getLatitude());
            }
            if (((bitField & 0x00001000) == 0x00001000)) {
                output.X(13, getLastName());
            }
            k().v(output);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Must mirror v's thirteen bit tests and field numbers, or the cached size will differ
         * from the bytes written.
         */
        @Override
        public int e() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += b6.g_2
                        .i(1, fingerprint.c());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += b6.g_2
                        .e(2, getFirstName());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                size += b6.g_2
                        .e(3, getDob());
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += b6.g_2
                        .e(4, getAddress());
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                size += b6.g_2
                        .e(5, getGender());
            }
            if (((bitField & 0x00000020) == 0x00000020)) {
                size += b6.g_2
                        .e(6, getCountry());
            }
            if (((bitField & 0x00000040) == 0x00000040)) {
                size += b6.g_2
                        .e(7, getPhone());
            }
            if (((bitField & 0x00000080) == 0x00000080)) {
                size += b6.g_2
                        .e(8, getEmail());
            }
            if (((bitField & 0x00000100) == 0x00000100)) {
                size += b6.g_2
                        .e(9, getAge());
            }
            if (((bitField & 0x00000200) == 0x00000200)) {
                size += b6.g_2
                        .e(10, getLongitude());
            }
            if (((bitField & 0x00000400) == 0x00000400)) {
                size += b6.g_2
                        .e(11, getFullName());
            }
            if (((bitField & 0x00000800) == 0x00000800)) {
                size += b6.g_2
                        .e(12, getLatitude());
            }
            if (((bitField & 0x00001000) == 0x00001000)) {
                size += b6.g_2
                        .e(13, getLastName());
            }
            size += k().e();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected p_2.f_2 F() {
            return RecordProto.personAccessor
                    .d(Person.class, PersonBuilder.class);
        }

        @Override
        public PersonBuilder q() {
            return newBuilder();
        }

        public static PersonBuilder newBuilder() {
            return PersonBuilder.create();
        }

        public static PersonBuilder newBuilder(Person prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public PersonBuilder i() {
            return newBuilder(this);
        }

        @Override
        protected PersonBuilder J(
                p_2.b_2 parent) {
            PersonBuilder builder = new PersonBuilder(parent);
            return builder;
        }

        // Rethrows a checked exception that the parsing API does not declare.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }


        public static final class PersonBuilder extends
                p_2.a_2 implements
                a0_2 {
            private int bits;

            @Override
            protected p_2.f_2 T() {
                return RecordProto.personAccessor
                        .d(Person.class, PersonBuilder.class);
            }

            private PersonBuilder() {
                maybeForceBuilderInitialization();
            }

            private PersonBuilder(
                    p_2.b_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (p_2.d) {
                }
            }

            private static PersonBuilder create() {
                return new PersonBuilder();
            }

            @Override
            public PersonBuilder clone() {
                return create().mergeFrom(s());
            }

            @Override
            public b6.i_2.b_2 g() {
                return RecordProto.personDescriptor;
            }

            @Override
            public Person a() {
                Person result = s();
                if (!result.b()) {
                    throw b6.a_2.a_3.K(result);
                }
                return result;
            }

            /**
             * Copies all thirteen values in their stored forms and maps bits one for one.
             */
            @Override
            public Person s() {
                Person result = new Person(this);
                int from_bitField = bits;
                int to_bitField = 0;
                if (((from_bitField & 0x00000001) == 0x00000001)) {
                    to_bitField |= 0x00000001;
                }
                result.fingerprint = fingerprint;
                if (((from_bitField & 0x00000002) == 0x00000002)) {
                    to_bitField |= 0x00000002;
                }
                result.firstName = firstName;
                if (((from_bitField & 0x00000004) == 0x00000004)) {
                    to_bitField |= 0x00000004;
                }
                result.dob = dob;
                if (((from_bitField & 0x00000008) == 0x00000008)) {
                    to_bitField |= 0x00000008;
                }
                result.address = address;
                if (((from_bitField & 0x00000010) == 0x00000010)) {
                    to_bitField |= 0x00000010;
                }
                result.gender = gender;
                if (((from_bitField & 0x00000020) == 0x00000020)) {
                    to_bitField |= 0x00000020;
                }
                result.country = country;
                if (((from_bitField & 0x00000040) == 0x00000040)) {
                    to_bitField |= 0x00000040;
                }
                result.phone = phone;
                if (((from_bitField & 0x00000080) == 0x00000080)) {
                    to_bitField |= 0x00000080;
                }
                result.email = email;
                if (((from_bitField & 0x00000100) == 0x00000100)) {
                    to_bitField |= 0x00000100;
                }
                result.age = age;
                if (((from_bitField & 0x00000200) == 0x00000200)) {
                    to_bitField |= 0x00000200;
                }
                result.longitude = longitude;
                if (((from_bitField & 0x00000400) == 0x00000400)) {
                    to_bitField |= 0x00000400;
                }
                result.fullName = fullName;
                if (((from_bitField & 0x00000800) == 0x00000800)) {
                    to_bitField |= 0x00000800;
                }
                result.latitude = latitude;
                if (((from_bitField & 0x00001000) == 0x00001000)) {
                    to_bitField |= 0x00001000;
                }
                result.lastName = lastName;
                result.bitField = to_bitField;
                Z();
                return result;
            }

            @Override
            public PersonBuilder I(x_2 other) {
                if (other instanceof Person) {
                    return mergeFrom((Person) other);
                } else {
                    super.I(other);
                    return this;
                }
            }

            /**
             * Only fingerprint uses a setter. The twelve strings are copied as stored objects with
             * their bits, so a String in one builder is shared, not converted.
             */
            public PersonBuilder mergeFrom(Person other) {
                if (other == Person.getDefaultInstance()) return this;
                if (other.hasFingerprint()) {
                    setFingerprint(other.getFingerprint());
                }
                if (other.hasFirstName()) {
                    bits |= 0x00000002;
                    firstName = other.firstName;
                    a0();
                }
                if (other.hasDob()) {
                    bits |= 0x00000004;
                    dob = other.dob;
                    a0();
                }
                if (other.hasAddress()) {
                    bits |= 0x00000008;
                    address = other.address;
                    a0();
                }
                if (other.hasGender()) {
                    bits |= 0x00000010;
                    gender = other.gender;
                    a0();
                }
                if (other.hasCountry()) {
                    bits |= 0x00000020;
                    country = other.country;
                    a0();
                }
                if (other.hasPhone()) {
                    bits |= 0x00000040;
                    phone = other.phone;
                    a0();
                }
                if (other.hasEmail()) {
                    bits |= 0x00000080;
                    email = other.email;
                    a0();
                }
                if (other.hasAge()) {
                    bits |= 0x00000100;
                    age = other.age;
                    a0();
                }
                if (other.hasLongitude()) {
                    bits |= 0x00000200;
                    longitude = other.longitude;
                    a0();
                }
                if (other.hasFullName()) {
                    bits |= 0x00000400;
                    fullName = other.fullName;
                    a0();
                }
                if (other.hasLatitude()) {
                    bits |= 0x00000800;
                    latitude = other.latitude;
                    a0();
                }
                if (other.hasLastName()) {
                    bits |= 0x00001000;
                    lastName = other.lastName;
                    a0();
                }
                H(other.k());
                return this;
            }

            /**
             * Reads a Person through PARSER and merges it, including a message recovered from
             * e.a() after a partial read.
             */
            @Override
            public PersonBuilder O(
                    b6.f_2 input,
                    b6.m_2 extensionRegistry) {
                try {
                    Person parsedMessage = null;
                    try {
                        // lets the catch clause below compile; the parser declares no exceptions
                        if (false) {
                            throw (r_2) null;
                        }
                        parsedMessage = PARSER.b(input, extensionRegistry);
                    } catch (r_2 e) {
                        parsedMessage = (Person) e.a();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public b6.b_2.a_2 y(b6.f_2 input, b6.m_2 extensionRegistry) {
                return O(input, extensionRegistry);
            }

            private Category fingerprint = Category.E;

            /**
             * Rejects null, then marks field 1 present even for E, which is also the unset
             * default.
             */
            public PersonBuilder setFingerprint(Category value) {
                Objects.requireNonNull(value);
                bits |= 0x00000001;
                fingerprint = value;
                a0();
                return this;
            }

            private Object firstName = "";

            private Object dob = "";

            private Object address = "";

            private Object gender = "";

            private Object country = "";

            private Object phone = "";

            private Object email = "";

            private Object age = "";

            private Object longitude = "";

            private Object fullName = "";

            private Object latitude = "";

            private Object lastName = "";

            // Rethrows a checked exception that the parsing API does not declare.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        static {
            // Fills the default instance's thirteen fields after defaultInstance and PARSER exist.
            defaultInstance.initFields();
        }

    }

    /**
     * Shared by Capture.source, Template.slot and Person.fingerprint. Numbers start at 1, so 0 is
     * not a valid Category and is read as unknown.
     */
    public enum Category
            implements q_2.a_2 {
        E(0, 1),
        P(1, 2),
        F(2, 3),
        S(3, 4),
        ;

        private static q_2.b_2<Category>
                internalValueMap =
                new q_2.b_2<Category>() {
                };

        private static final Category[] VALUES = values();

        private final int index;

        private final int value;

        Category(int index, int value) {
            this.index = index;
            this.value = value;
        }

        /**
         * Maps 1 to 4 onto E, P, F and S, and returns null for anything else.
         */
        public static Category forNumber(int value) {
            switch (value) {
                case 1:
                    return E;
                case 2:
                    return P;
                case 3:
                    return F;
                case 4:
                    return S;
                default:
                    return null;
            }
        }

        /**
         * Returns the second constructor argument, the number used on the wire. For Category, that
         * is one more than the first argument.
         */
        @Override
        public final int c() {
            return value;
        }
    }

    /**
     * Declaration order differs from number order: FMRFIR is declared third but carries 4, and IIR
     * and FID carry 2 and 3. forNumber and c() both go by number, so a constant's wire value does
     * not depend on where it is declared.
     */
    public enum ImageFormat
            implements q_2.a_2 {

        FMR(0, 0),
        FIR(1, 1),
        FMRFIR(4, 4),
        IIR(2, 2),
        FID(3, 3),
        ;

        private static q_2.b_2<ImageFormat>
                internalValueMap =
                new q_2.b_2<ImageFormat>() {
                };

        private static final ImageFormat[] VALUES = values();

        private final int index;

        private final int value;

        ImageFormat(int index, int value) {
            this.index = index;
            this.value = value;
        }

        /**
         * The only enum here with a constant for 0, FMR; 5 and above return null.
         */
        public static ImageFormat forNumber(int value) {
            switch (value) {
                case 0:
                    return FMR;
                case 1:
                    return FIR;
                case 2:
                    return IIR;
                case 3:
                    return FID;
                case 4:
                    return FMRFIR;
                default:
                    return null;
            }
        }

        @Override
        public final int c() {
            return value;
        }
    }

    /**
     * Fourteen constants numbered 1 to 14 in declaration order; 0 and anything above 14 map to
     * null.
     */
    public enum FingerPosition
            implements q_2.a_2 {
        LEFT_IRIS(0, 1),
        RIGHT_IRIS(1, 2),
        LEFT_INDEX(2, 3),
        LEFT_LITTLE(3, 4),
        LEFT_MIDDLE(4, 5),
        LEFT_RING(5, 6),
        LEFT_THUMB(6, 7),
        RIGHT_INDEX(7, 8),
        RIGHT_LITTLE(8, 9),
        RIGHT_MIDDLE(9, 10),
        RIGHT_RING(10, 11),
        RIGHT_THUMB(11, 12),
        UNKNOWN(12, 13),
        FACE(13, 14),;

        private static q_2.b_2<FingerPosition>
                internalValueMap =
                new q_2.b_2<FingerPosition>() {
                };

        private static final FingerPosition[] VALUES = values();

        private final int index;

        private final int value;

        FingerPosition(int index, int value) {
            this.index = index;
            this.value = value;
        }

        /**
         * Each number equals one more than the first constructor argument, for example 14 for FACE
         * with first argument 13.
         */
        public static FingerPosition forNumber(int value) {
            switch (value) {
                case 1:
                    return LEFT_IRIS;
                case 2:
                    return RIGHT_IRIS;
                case 3:
                    return LEFT_INDEX;
                case 4:
                    return LEFT_LITTLE;
                case 5:
                    return LEFT_MIDDLE;
                case 6:
                    return LEFT_RING;
                case 7:
                    return LEFT_THUMB;
                case 8:
                    return RIGHT_INDEX;
                case 9:
                    return RIGHT_LITTLE;
                case 10:
                    return RIGHT_MIDDLE;
                case 11:
                    return RIGHT_RING;
                case 12:
                    return RIGHT_THUMB;
                case 13:
                    return UNKNOWN;
                case 14:
                    return FACE;
                default:
                    return null;
            }
        }

        @Override
        public final int c() {
            return value;
        }
    }

    /**
     * Numbers are not contiguous. The table uses 1, 2, 5, 6, 7, 11, 12, 13, 15, 16, 20, 21 and 22,
     * so values such as 3, 4 or 14 map to null and end up in the unknown fields when read in
     * Request.
     */
    public enum Language
            implements q_2.a_2 {
        Assamese(0, 1),
        Bengali(1, 2),
        Gujarati(2, 5),
        Hindi(3, 6),
        Kannada(4, 7),
        Malayalam(5, 11),
        Manipuri(6, 12),
        Marathi(7, 13),
        Oriya(8, 15),
        Punjabi(9, 16),
        Tamil(10, 20),
        Telugu(11, 21),
        Urdu(12, 22),;

        private static q_2.b_2<Language>
                internalValueMap =
                new q_2.b_2<Language>() {
                };

        private static final Language[] VALUES = values();

        private final int index;

        private final int value;

        Language(int index, int value) {
            this.index = index;
            this.value = value;
        }

        /**
         * Returns null for every gap in the table. The first constructor argument runs 0 to 12 in
         * declaration order and is not what goes on the wire.
         */
        public static Language forNumber(int value) {
            switch (value) {
                case 1:
                    return Assamese;
                case 2:
                    return Bengali;
                case 5:
                    return Gujarati;
                case 6:
                    return Hindi;
                case 7:
                    return Kannada;
                case 11:
                    return Malayalam;
                case 12:
                    return Manipuri;
                case 13:
                    return Marathi;
                case 15:
                    return Oriya;
                case 16:
                    return Punjabi;
                case 20:
                    return Tamil;
                case 21:
                    return Telugu;
                case 22:
                    return Urdu;
                default:
                    return null;
            }
        }

        /**
         * Gives the wire number, for example 20 for Tamil, which Request.v and Request.e both use.
         */
        @Override
        public final int c() {
            return value;
        }
    }

}
