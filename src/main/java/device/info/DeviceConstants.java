/*
 * Holds the device's identity strings, a validity period, three PEM certificates and a device
 * state enum as static fields. All fields except validityMillis are public, static and not final,
 * so any class can reassign them at run time. The static initializers run once, in declaration
 * order, when the class is first used. deviceInfoXml is assembled from the identity fields at that
 * point. Because of this, identity values set later do not show up in that XML string.
 */
package device.info;

public final class DeviceConstants {

    /**
     * Being final, this is the only member here that cannot be reassigned. The value is 15 ×
     * 86,400,000 ms per day = 1,296,000,000, and the L suffix makes it a long literal that is
     * boxed into a Long.
     */
    public static final Long validityMillis = 1296000000L;
    //15 days = 1296000000 millis
    public static String rdsVersion = "1.0.5";
    /**
     * This mutable int starts at 7, and nothing in this class reads or bounds it.
     */
    public static int maxAttempts = 7;
    /**
     * productCode and modelId start with the same text, but they are separate fields. Reassigning
     * one leaves the other unchanged.
     */
    public static String productCode = "TMF20";
    public static String platform = "ANDROID";
    public static String rdsId = "EXAMPLE.AND.001";
    public static String dpId = "EXAMPLE.EXAMPLE";
    public static String modelId = "TMF20";
    /**
     * This is a complete XML declaration with the encoding and standalone attributes. It is not
     * part of deviceInfoXml, so a full XML document needs this header joined in front of that
     * element.
     */
    public static String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
    /**
     * The string is built once, during class initialization, from dpId, rdsId, rdsVersion and
     * modelId. Those fields are not final, so they are not compile-time constants. They must stay
     * declared above this line, or they would still be null here and the XML would contain the
     * text "null". Reassigning them later does not rebuild this string. The dc and mc attributes
     * and the srno Param value are written with no content. The additional_info element holds two
     * Param children: srno and DeviceType, with the value Open.
     */
    public static String deviceInfoXml = "<DeviceInfo dpId=\"" + dpId + "\" rdsId=\"" + rdsId
            + "\" rdsVer=\"" + rdsVersion + "\" dc=\"\" mi=\"" + modelId + "\" mc=\"\">" +
            "<additional_info><Param name=\"srno\" value=\"\"/>" +
            "<Param name=\"DeviceType\" value=\"Open\"/></additional_info></DeviceInfo>";
    /**
     * This mutable int starts at 1, and no method in this class reads or changes it.
     */
    public static int stateFlag = 1;
    /**
     * This mutable int starts at 0 and is not bounded here, so any code that increments it can
     * wrap past Integer.MAX_VALUE.
     */
    public static int counter = 0;
    /**
     * The certificate is PEM text: a BEGIN line, base64 body lines and an END line, each ending in
     * \r\n. A PEM parser such as java.security.cert.CertificateFactory reads this armored form
     * once it is converted to bytes. Editing any body character changes the encoded certificate
     * and can make it fail to parse.
     */
    public static String certificatePem1 = "-----BEGIN CERTIFICATE-----\r\n" +
            "MIIFujCCBKKgAwIBAgIEARH+GDANBgkqhkiG9w0BAQsFADCBkDELMAkGA1UEBhMC\r\n" +
            "SU4xKjAoBgNVBAoTIWVNdWRocmEgQ29uc3VtZXIgU2VydmljZXMgTGltaXRlZDEd\r\n" +
            "MBsGA1UECxMUQ2VydGlmeWluZyBBdXRob3JpdHkxNjA0BgNVBAMTLWUtTXVkaHJh\r\n" +
            "IFN1YiBDQSBmb3IgQ2xhc3MgMyBPcmdhbmlzYXRpb24gMjAxNDAeFw0xOTEwMjIx\r\n" +
            "MzUwMTJaFw0yMjEwMjExMzUwMTJaMIG+MQswCQYDVQQGEwJJTjEOMAwGA1UEChMF\r\n" +
            "VUlEQUkxGjAYBgNVBAsTEVRlY2hub2xvZ3kgQ2VudHJlMQ8wDQYDVQQREwY1NjAw\r\n" +
            "OTIxEjAQBgNVBAgTCUtBUk5BVEFLQTFJMEcGA1UEBRNAODdiNzU2ZjQ5ZWZlY2Jh\r\n" +
            "MTczNzllOTY5N2JhMmNmMzFkYTdlOGY4NGE2ZThmNGRhOGQwNWIxODNmYjVkMWFk\r\n" +
            "OTETMBEGA1UEAxMKQU5VUCBLVU1BUjCCASIwDQYJKoZIhvcNAQEBBQADggEPADCC\r\n" +
            "AQoCggEBAKsLzL3ZBNu4Czfqa7XarC63uphHTc/mWnDAKHZ0Dh8mBGVb+xeM8zVS\r\n" +
            "9y6VLsciBZ/O6/qXQwfefWyjL2MLt/0LpEE4cG7VLV1C9OYK6y2MbrT9nwzN+pAM\r\n" +
            "zcWTNiiee6W6LaKjXcOqs3Dzgzd19KW1Zk5U6blISRH5NCQ83srTAPMll1xMkzbf\r\n" +
            "PCluvYlR7RtODyNQP5EwvuTncpAVi+7r1weV431LvjeuDajDfV494knt/5XkJha5\r\n" +
            "7MtfzeuQbVXfHzHTgkubcpCjSjMHhxOeBisjtcFtrTi4K2RQ5njWEkvAyXSmDWb1\r\n" +
            "XJx6w+p69ezN9KqwJubbShzd9PVixZcCAwEAAaOCAeowggHmMCIGA1UdEQQbMBmB\r\n" +
            "F2FudXAua3VtYXJAdWlkYWkubmV0LmluMBMGA1UdIwQMMAqACEzRvSoRSATTMB0G\r\n" +
            "A1UdDgQWBBRgl7mQb3UttrwwwusTkidEbBmwyzAMBgNVHRMBAf8EAjAAMA4GA1Ud\r\n" +
            "DwEB/wQEAwIFIDAZBgNVHSUBAf8EDzANBgsrBgEEAYI3CgMEATCBjAYDVR0gBIGE\r\n" +
            "MIGBMC0GBmCCZGQCAzAjMCEGCCsGAQUFBwICMBUaE0NsYXNzIDMgQ2VydGlmaWNh\r\n" +
            "dGUwUAYHYIJkZAEIAjBFMEMGCCsGAQUFBwIBFjdodHRwOi8vd3d3LmUtbXVkaHJh\r\n" +
            "LmNvbS9yZXBvc2l0b3J5L2Nwcy9lLU11ZGhyYV9DUFMucGRmMHsGCCsGAQUFBwEB\r\n" +
            "BG8wbTAkBggrBgEFBQcwAYYYaHR0cDovL29jc3AuZS1tdWRocmEuY29tMEUGCCsG\r\n" +
            "AQUFBzAChjlodHRwOi8vd3d3LmUtbXVkaHJhLmNvbS9yZXBvc2l0b3J5L2NhY2Vy\r\n" +
            "dHMvQzNPU0NBMjAxNC5jcnQwRwYDVR0fBEAwPjA8oDqgOIY2aHR0cDovL3d3dy5l\r\n" +
            "LW11ZGhyYS5jb20vcmVwb3NpdG9yeS9jcmxzL0MzT1NDQTIwMTQuY3JsMA0GCSqG\r\n" +
            "SIb3DQEBCwUAA4IBAQBMONK4yQPA9QPSwaSPsSygegmLAbAnWxZVeKF7iARnRj2e\r\n" +
            "KvC4kPP9fB+ZjeHnsPAbjRO3lLSKdqctMGCsQlbVwrnHKYhEdMHADwd1Q84bUwZf\r\n" +
            "CKfPVkz7A1pky/SNyCWsuFqo1YplmBJxHLO7PKiTpt15K+MqOrZI1FLyzDfh5DSd\r\n" +
            "g77YqUkqbgcqBjuiH7Zc8EtYj76olOXn+B4PHtZi5BG4IvGV+f/WtnHGLi700461\r\n" +
            "CgAWQ59/TzCsESmOpfAUpAlSBhKUamR/YhikeBG0kncxzPLOm+A8Thi2mZhSo6Jo\r\n" +
            "V+YRES1dPFxXa2c4/iD7RG1uHghzIz+vF4dQHNrF\r\n" +
            "-----END CERTIFICATE-----\r\n";
    /**
     * This is a second PEM block built the same way, with \r\n after every line including the END
     * marker. Its body is shorter than the first and third, and its last base64 line ends in ==
     * padding.
     */
    public static String certificatePem2 = "-----BEGIN CERTIFICATE-----\r\n" +
            "MIID5DCCAsygAwIBAgIEATMzfzANBgkqhkiG9w0BAQsFADCBqTELMAkGA1UEBhMC\r\n" +
            "SU4xEjAQBgNVBAgTCUthcm5hdGFrYTESMBAGA1UEBxMJQmFuZ2Fsb3JlMQ4wDAYD\r\n" +
            "VQQKEwVVSURBSTEcMBoGA1UECxMTQXV0aFN0YWdpbmcyNTA4MjAyNTEcMBoGA1UE\r\n" +
            "AxMTQXV0aFN0YWdpbmcyNTA4MjAyNTEmMCQGCSqGSIb3DQEJARYXYW51cC5rdW1h\r\n" +
            "ckB1aWRhaS5uZXQuaW4wHhcNMjAwODI1MDAwMDAwWhcNMjUwODI1MDAwMDAwWjCB\r\n" +
            "qTELMAkGA1UEBhMCSU4xEjAQBgNVBAgTCUthcm5hdGFrYTESMBAGA1UEBxMJQmFu\r\n" +
            "Z2Fsb3JlMQ4wDAYDVQQKEwVVSURBSTEcMBoGA1UECxMTQXV0aFN0YWdpbmcyNTA4\r\n" +
            "MjAyNTEcMBoGA1UEAxMTQXV0aFN0YWdpbmcyNTA4MjAyNTEmMCQGCSqGSIb3DQEJ\r\n" +
            "ARYXYW51cC5rdW1hckB1aWRhaS5uZXQuaW4wggEiMA0GCSqGSIb3DQEBAQUAA4IB\r\n" +
            "DwAwggEKAoIBAQCtnXWu8+uja+Us3z+TWjY1yV5KZq8I4CT9oHVk0hOMOhZz5Vas\r\n" +
            "h4mvj4mHa8u9y2/qZXIdIB8s006k2jz0dvnpBiMFzoJoQ5TSPwJl13gGKu/NTPro\r\n" +
            "BIELiDnOESfOFevQas48hMbHxvRIIrTUIZ+wL017uXCF/UIamdwRZ8SSoN897tWw\r\n" +
            "rRmSutpsgDCE/F4k88XzfOyx2UyG+kJJZOYIWeYWMhLRH4ascP/OE1/9BtJ31wZE\r\n" +
            "ZFEUp0Saat5KNWLlDhKF4R8mwJc7+OMIOw5YPyjY/iW/OyoEwgxvjgqCizlWZnv+\r\n" +
            "oRq8yBxtBkfwkakwxYv1rOamNbHpET30EB2TAgMBAAGjEjAQMA4GA1UdDwEB/wQE\r\n" +
            "AwIF4DANBgkqhkiG9w0BAQsFAAOCAQEAVGhmm2h3d8aOBhoZonAN6C5W1NY0hsuK\r\n" +
            "P7xZ3ZyVeEhs1/DIavaPmrNx3LISEJZ9UDwGJdP/6+1M86DXUK5dvyjpfQOESxnX\r\n" +
            "FNqvbuQkh2C/IxawCWjQCjWgUm+yyRXnpvcgLGNYGhKxnmuZVJwJOlScc/6wjqvO\r\n" +
            "NscPV+neHwerrbFBq8DwXGgqiJU2dijRFpChhN09PSbkQ/y2ACOBOS87XJrcxBP+\r\n" +
            "AyBSTdQNG+q94Ww/PKBDgIvnR2JzpYA+eHqu45CJDy5zA1oHT1N7JZlm5GPe798g\r\n" +
            "5GMrBfd/CZ5GTeGRS+MNSAGmD3BjankxWFWMVdNiXjLs400EZdKQGg==\r\n" +
            "-----END CERTIFICATE-----\r\n";

    /**
     * This is the third PEM block in the same CRLF-separated form. As with the others, the field
     * is not final, so the certificate text can be swapped at run time.
     */
    public static String certificatePem3 = "-----BEGIN CERTIFICATE-----\r\n" +
            "MIIGBjCCBO6gAwIBAgIEAS7tkTANBgkqhkiG9w0BAQsFADCBkDELMAkGA1UEBhMC\r\n" +
            "SU4xKjAoBgNVBAoTIWVNdWRocmEgQ29uc3VtZXIgU2VydmljZXMgTGltaXRlZDEd\r\n" +
            "MBsGA1UECxMUQ2VydGlmeWluZyBBdXRob3JpdHkxNjA0BgNVBAMTLWUtTXVkaHJh\r\n" +
            "IFN1YiBDQSBmb3IgQ2xhc3MgMyBPcmdhbmlzYXRpb24gMjAxNDAeFw0yMDEwMjMx\r\n" +
            "NTEzMTVaFw0yMjEwMjMxNTEzMTVaMIIBCTELMAkGA1UEBhMCSU4xDjAMBgNVBAoT\r\n" +
            "BVVJREFJMRowGAYDVQQLExFURUNITk9MT0dZIENFTlRSRTFJMEcGA1UEFBNAM2M1\r\n" +
            "YTExYzMwMGRhYWJjZGNiODRhOWQwZThlNDQzY2I3ZDVhOTczODRiZTFhODljZGFm\r\n" +
            "MWVkOTBmMzdhYmZkOTEPMA0GA1UEERMGNTYwMDkyMRIwEAYDVQQIEwlLQVJOQVRB\r\n" +
            "S0ExSTBHBgNVBAUTQDg3Yjc1NmY0OWVmZWNiYTE3Mzc5ZTk2OTdiYTJjZjMxZGE3\r\n" +
            "ZThmODRhNmU4ZjRkYThkMDViMTgzZmI1ZDFhZDkxEzARBgNVBAMTCkFOVVAgS1VN\r\n" +
            "QVIwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDHRH2w+a6uAMp3jX4/\r\n" +
            "u6nsLLjHhrLjHXU4HazcrovBYLKymjXhmEAFudhKZcEkEUiUu/z1EggQ8vrmukdZ\r\n" +
            "mP7qFQG9RQMtslXs/1K1L2hxq6CFJLlKqR4ZWFElahZLFeKwtFnaekwgNek5A8/a\r\n" +
            "ffYeRAxzBEJa6NSX9Plecxqo5OBlH8A0cG/1Psb0LWKmwNiHwFWwLYUdNl8Vt860\r\n" +
            "kgO6oVAkw6U2oJCbQElOHE1u7aWdVwIEEDPTum8ipme+zYSdlicixFUbLltZBGtv\r\n" +
            "7rzj5XZjUGB9XSp2GIRPHLmsZmD+SPChQvGs25+alCjjlQsKJoDdBaFH4PN1fk3v\r\n" +
            "fLQ7AgMBAAGjggHqMIIB5jAiBgNVHREEGzAZgRdhbnVwLmt1bWFyQHVpZGFpLm5l\r\n" +
            "dC5pbjATBgNVHSMEDDAKgAhM0b0qEUgE0zAdBgNVHQ4EFgQU93tvksvd4jux0Oxx\r\n" +
            "14xqSlpLo4cwDAYDVR0TAQH/BAIwADAOBgNVHQ8BAf8EBAMCBSAwGQYDVR0lAQH/\r\n" +
            "BA8wDQYLKwYBBAGCNwoDBAEwgYwGA1UdIASBhDCBgTAtBgZggmRkAgMwIzAhBggr\r\n" +
            "BgEFBQcCAjAVGhNDbGFzcyAzIENlcnRpZmljYXRlMFAGB2CCZGQBCAIwRTBDBggr\r\n" +
            "BgEFBQcCARY3aHR0cDovL3d3dy5lLW11ZGhyYS5jb20vcmVwb3NpdG9yeS9jcHMv\r\n" +
            "ZS1NdWRocmFfQ1BTLnBkZjB7BggrBgEFBQcBAQRvMG0wJAYIKwYBBQUHMAGGGGh0\r\n" +
            "dHA6Ly9vY3NwLmUtbXVkaHJhLmNvbTBFBggrBgEFBQcwAoY5aHR0cDovL3d3dy5l\r\n" +
            "LW11ZGhyYS5jb20vcmVwb3NpdG9yeS9jYWNlcnRzL0MzT1NDQTIwMTQuY3J0MEcG\r\n" +
            "A1UdHwRAMD4wPKA6oDiGNmh0dHA6Ly93d3cuZS1tdWRocmEuY29tL3JlcG9zaXRv\r\n" +
            "cnkvY3Jscy9DM09TQ0EyMDE0LmNybDANBgkqhkiG9w0BAQsFAAOCAQEALAaczq4W\r\n" +
            "5I0FUzC2uDZekYynRM/rMAy9HiTZYRyFBu4DbmfyC8vP1zPnu8LrHkIfBc3FjYQc\r\n" +
            "nKMPnlofsPGUaoLc/L48NnsR9d6r/zi/xlkH+4t6tFoRqoPQW0Jz4EWuRh0JsQQ8\r\n" +
            "5Fe+2Tx4JZJ9a9j/2JR+dNmPr4mAjs2D+4LmyTp3UagcPnFPlw3a8rnyVel1QZjg\r\n" +
            "Am5rEIYv5ZOZpbbj+Lh7Rn9TfPGVxOsGF06XKxEO1/ftbfmsSicEqk7dlInHnPxJ\r\n" +
            "hD+iFc9UjRkGzjKLG0VIH/5X53oZbhMR99e6xg2r4I730SNJDyTEDFfCt9Xn7RR2\r\n" +
            "Yf8QO5RAyfihJQ==\r\n" +
            "-----END CERTIFICATE-----\r\n";

    /**
     * The constants keep their declared order, so ordinal() gives READY 0, USED 1 and NOTREADY 2.
     * Reordering them changes those values and the results of compareTo.
     */
    public enum DeviceState {
        READY,
        USED,
        NOTREADY
    }

}
