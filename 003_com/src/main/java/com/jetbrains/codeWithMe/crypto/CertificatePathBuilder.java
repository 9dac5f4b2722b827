package com.jetbrains.codeWithMe.crypto;

import com.jetbrains.codeWithMe.model.Reflect;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * Builds and checks certificate paths with Bouncy Castle's PKIX builder and validator SPIs,
 * against trusted certificates and CRLs read from instance fields.
 */
public class CertificatePathBuilder {
    private static final String internalName;
    public static final String name;
    public static final String type;
    private final boolean strict;
    private static final BouncyCastleProvider provider;
    private static final String[] stringTable;

    @NotNull
    public final CertPathResult buildCertPath(byte[] certBytes, Collection<byte[]> untrustedIssuerCertBytes, boolean checkLDAPData) throws CertPathException {
        long key = 132422422152116L;
        // flags steers most of the branches below. When it is null every check runs in full; when
        // it is non-null many branches exit early.
        String[] flags = CertPathResult.controlFlags();
        try {
            // factory parses every byte array below (CRLs, end certificate, trusted and issuer
            // certificates). Malformed input therefore fails inside a reflected call and is
            // wrapped by the final catch.
            Object[] factoryArgs = Reflect.args(decrypt(9568110 - (char) -18042, -9568110 - -(char) -7604, (int) key));
            Method getInstance = Reflect.method(-4545330834593703660L, key);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) getInstance.invoke(null, factoryArgs);
            } catch (InvocationTargetException ex) {
                // Unwrapping keeps the target's own exception. A CertPathException raised inside a
                // reflected call then reaches the caller unchanged, and anything else is wrapped
                // once by the outer handler.
                throw ex.getTargetException();
            }
            // CRL bytes come from an instance field and are parsed on every call. A malformed blob
            // fails the call before the end certificate is read.
            Object[] crlArgs = Reflect.args(new ByteArrayInputStream((byte[]) Reflect.field(-4140600290122166230L, key).get(this)));
            Method generateCrls = Reflect.method(-4551927053416212305L, key);
            Collection crls;
            try {
                crls = (Collection) generateCrls.invoke(factory, crlArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] certArgs = Reflect.args(new ByteArrayInputStream(certBytes));
            Method generateCertificate = Reflect.method(-4551984800446104795L, key);
            Object generated;
            try {
                generated = generateCertificate.invoke(factory, certArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Bytes holding a non-X.509 certificate fail this cast, and the outer handler wraps
            // the ClassCastException.
            X509Certificate endCertExpected = (X509Certificate) generated;
            // HashSet drops duplicate trusted certificates. Certificate equality compares encoded
            // forms, so two copies of the same bytes count once.
            Set<X509Certificate> trustAnchors = new HashSet<>();
            for (byte[] trustedBytes : (Collection<byte[]>) Reflect.field(-4140387973347628891L, key).get(this)) {
                Object[] trustedArgs = Reflect.args(new ByteArrayInputStream(trustedBytes));
                Method generateTrusted = Reflect.method(-4551984800446104795L, key);
                Object trusted;
                try {
                    trusted = generateTrusted.invoke(factory, trustedArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                trustAnchors.add((X509Certificate) trusted);
                // When flags is non-null, only the first trusted certificate is added, and
                // ControlCounter is incremented by one before leaving the loop.
                if (flags != null) {
                    int counter = com.intellij.platform.split.connection.internal.ControlCounter.get();
                    counter++;
                    com.intellij.platform.split.connection.internal.ControlCounter.set(counter);
                    break;
                }
            }
            // The selector pins the build target to the parsed end certificate, so a returned path
            // must end at it.
            X509CertSelector target = new X509CertSelector();
            Object[] targetArgs = Reflect.args(endCertExpected);
            Method setCertificate = Reflect.method(-4551764597724192532L, key);
            try {
                setCertificate.invoke(target, targetArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Each trusted certificate becomes an anchor with no name constraints. An empty anchor
            // set makes the PKIXBuilderParameters constructor throw, which the outer handler
            // reports as CertPathException.
            PKIXBuilderParameters parameters = new PKIXBuilderParameters(trustAnchors.stream()
                    .map(certificate -> new TrustAnchor(certificate, null)).collect(Collectors.toSet()), target);
            boolean condition;
            storeSelection: {
                dateChecked: {
                    checkCurrentDate: {
                        dateConfigured: {
                            CertPathException failure;
                            try {
                                Object[] optionArgs = Reflect.args(false);
                                Method setBooleanOption = Reflect.method(-4551836185051921588L, key);
                                try {
                                    setBooleanOption.invoke(parameters, optionArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (flags != null) {
                                    break dateConfigured;
                                }
                                try {
                                    // When checkLDAPData is false, the end certificate's validity
                                    // window is never compared with the current time in this
                                    // method. The path is judged as of its notBefore date.
                                    if (!checkLDAPData) {
                                        // validate the path as of the certificate's start date
                                        Object[] notBeforeArgs = Reflect.noArgs();
                                        Method getNotBefore = Reflect.method(-4551627197647006064L, key);
                                        Object notBefore;
                                        try {
                                            notBefore = getNotBefore.invoke(endCertExpected, notBeforeArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        Object[] dateArgs = Reflect.args(notBefore);
                                        Method setDate = Reflect.method(-4551672556404233596L, key);
                                        try {
                                            setDate.invoke(parameters, dateArgs);
                                            // With flags null, success here skips the current-time
                                            // block entirely and goes straight to choosing the
                                            // certificate store.
                                            break dateConfigured;
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    }
                                    // Reached only when checkLDAPData is true. No validation date
                                    // is set on parameters, and the end certificate must instead
                                    // lie within its window at the current time.
                                    break checkCurrentDate;
                                } catch (CertPathException ex) {
                                    failure = ex;
                                }
                            } catch (CertPathException ex) {
                                try {
                                    throw passThrough(ex);
                                } catch (CertPathException rethrown) {
                                    failure = rethrown;
                                }
                            }
                            throw passThrough(failure);
                        }
                        if (flags == null) {
                            break dateChecked;
                        }
                    }
                    // The current time is read once, so both bounds are compared with the same
                    // instant.
                    Date now = new Date();
                    Date checkedDate;
                    notAfterLoaded: {
                        loadNotAfter: {
                            CertPathException failure;
                            notBeforeFailed: {
                                CertPathException innerFailure;
                                notBeforeRethrown: {
                                    CertPathException readFailure;
                                    try {
                                        Object[] readNotBeforeArgs = Reflect.noArgs();
                                        Method readNotBefore = Reflect.method(-4551627197647006064L, key);
                                        try {
                                            checkedDate = (Date) readNotBefore.invoke(endCertExpected, readNotBeforeArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        if (flags != null) {
                                            break notAfterLoaded;
                                        }
                                        try {
                                            // A null notBefore skips the lower-bound comparison
                                            // and goes straight to loading notAfter.
                                            if (checkedDate != null) {
                                                try {
                                                    checkedDate = now;
                                                    if (flags == null) {
                                                        try {
                                                            Object[] notBeforeArgs = Reflect.noArgs();
                                                            Method getNotBefore = Reflect.method(-4551627197647006064L, key);
                                                            Date notBefore;
                                                            try {
                                                                notBefore = (Date) getNotBefore.invoke(endCertExpected, notBeforeArgs);
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                            // Equality with notBefore passes, so a certificate
                                                            // is accepted from the very millisecond its window
                                                            // starts.
                                                            if (checkedDate.before(notBefore)) {
                                                                throw new CertPathException(decrypt(9568110 - (char) -18043,
                                                                        9568110 - (char) -14193, (int) key));
                                                            }
                                                            break loadNotAfter;
                                                        } catch (CertPathException ex) {
                                                            failure = ex;
                                                            break notBeforeFailed;
                                                        }
                                                    }
                                                    break notAfterLoaded;
                                                } catch (CertPathException ex) {
                                                    innerFailure = ex;
                                                    break notBeforeRethrown;
                                                }
                                            }
                                            break loadNotAfter;
                                        } catch (CertPathException ex) {
                                            readFailure = ex;
                                        }
                                    } catch (CertPathException ex) {
                                        try {
                                            throw passThrough(ex);
                                        } catch (CertPathException rethrown) {
                                            readFailure = rethrown;
                                        }
                                    }
                                    try {
                                        throw passThrough(readFailure);
                                    } catch (CertPathException rethrown) {
                                        innerFailure = rethrown;
                                    }
                                }
                                try {
                                    throw passThrough(innerFailure);
                                } catch (CertPathException rethrown) {
                                    failure = rethrown;
                                }
                            }
                            throw passThrough(failure);
                        }
                        Object[] notAfterArgs = Reflect.noArgs();
                        Method getNotAfter = Reflect.method(-4554292765872865027L, key);
                        try {
                            checkedDate = (Date) getNotAfter.invoke(endCertExpected, notAfterArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    try {
                        if (false) {
                            throw (CertPathException) null;
                        }
                        if (flags == null) {
                            // A null notAfter skips the upper-bound check.
                            if (checkedDate == null) {
                                break dateChecked;
                            }
                            checkedDate = now;
                        }
                    } catch (CertPathException ex) {
                        throw passThrough(ex);
                    }
                    CertPathException failure;
                    try {
                        Object[] notAfterArgs = Reflect.noArgs();
                        Method getNotAfter = Reflect.method(-4554292765872865027L, key);
                        Date notAfter;
                        try {
                            notAfter = (Date) getNotAfter.invoke(endCertExpected, notAfterArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        // The upper bound is strict, so a certificate is rejected at exactly its
                        // notAfter instant. With notAfter 12:00:00.000, a check at 12:00:00.000
                        // fails and one at 11:59:59.999 passes.
                        condition = checkedDate.before(notAfter);
                        if (flags != null) {
                            break storeSelection;
                        }
                        try {
                            if (!condition) {
                                throw new CertPathException(decrypt(9568110 - (char) -18040, -9568110 - -(char) -18558, (int) key));
                            }
                            break dateChecked;
                        } catch (CertPathException ex) {
                            failure = ex;
                        }
                    } catch (CertPathException ex) {
                        try {
                            throw passThrough(ex);
                        } catch (CertPathException rethrown) {
                            failure = rethrown;
                        }
                    }
                    throw passThrough(failure);
                }
                // With no untrusted issuers, the store holds only the end certificate. A path can
                // then form only when a trusted certificate issued it directly.
                condition = untrustedIssuerCertBytes.isEmpty();
            }
            Set pathCertificates;
            storeFilled: {
                if (condition) {
                    // Collections.singleton is immutable; with flags null nothing below adds to
                    // it.
                    pathCertificates = Collections.singleton(endCertExpected);
                    if (flags == null) {
                        break storeFilled;
                    }
                }
                pathCertificates = new HashSet<>();
                pathCertificates.add(endCertExpected);
                for (byte[] issuerBytes : untrustedIssuerCertBytes) {
                    Object[] issuerArgs = Reflect.args(new ByteArrayInputStream(issuerBytes));
                    Method generateIssuer = Reflect.method(-4551984800446104795L, key);
                    Certificate issuer;
                    try {
                        issuer = (Certificate) generateIssuer.invoke(factory, issuerArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    issuerHandled: {
                        CertPathException failure;
                        try {
                            if (false) {
                                throw (CertPathException) null;
                            }
                            // Issuers that equal a trusted certificate stay out of the store. They
                            // are reached only as anchors and so are never checked against the
                            // CRLs below.
                            boolean contains = trustAnchors.contains(issuer);
                            if (flags != null || contains) {
                                break issuerHandled;
                            }
                        } catch (CertPathException ex) {
                            try {
                                throw passThrough(ex);
                            } catch (CertPathException rethrown) {
                                failure = rethrown;
                                throw passThrough(failure);
                            }
                        }
                        try {
                            if (false) {
                                throw (CertPathException) null;
                            }
                            pathCertificates.add(issuer);
                            break issuerHandled;
                        } catch (CertPathException ex) {
                            failure = ex;
                        }
                        throw passThrough(failure);
                    }
                    // When flags is non-null, only the first issuer is processed.
                    if (flags != null) {
                        break;
                    }
                }
            }
            // This set is both the builder's certificate source and the set later checked against
            // the CRLs.
            CollectionCertStoreParameters storeParameters = new CollectionCertStoreParameters(pathCertificates);
            CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(storeParameters);
            // The provider comes from a static field, so every instance builds with the same
            // provider object.
            Object[] storeArgs = Reflect.args(new CertStoreProvider(this, storeSpi, (BouncyCastleProvider) Reflect.field(-4140461085073943378L, key).get(null),
                    decrypt(9568110 - (char) -18041, -9568110 - -(char) -19308, (int) key), storeParameters));
            Method addCertStore = Reflect.method(-4551470751344663630L, key);
            try {
                addCertStore.invoke(parameters, storeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
            CertPathBuilderProvider certPathBuilderProvider = new CertPathBuilderProvider(this, builderSpi, (BouncyCastleProvider) Reflect.field(-4140461085073943378L, key).get(null),
                    decrypt(9568110 - (char) -18038, 9568110 - (char) -1938, (int) key));
            PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
            CertPathValidatorProvider certPathValidatorProvider = new CertPathValidatorProvider(this, validatorSpi, (BouncyCastleProvider) Reflect.field(-4140461085073943378L, key).get(null),
                    decrypt(9568110 - (char) -18039, 9568110 - (char) -19469, (int) key));
            Object[] buildArgs = Reflect.args(parameters);
            Method build = Reflect.method(-4551561362396129609L, key);
            Object buildResult;
            try {
                buildResult = build.invoke(certPathBuilderProvider, buildArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] certPathArgs = Reflect.noArgs();
            Method getCertPath = Reflect.method(-4551377668633668403L, key);
            CertPath certPath;
            try {
                certPath = (CertPath) getCertPath.invoke(buildResult, certPathArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            CertPathException failure;
            pathRejected: {
                pathInvalid: {
                    try {
                        // A missing path or a missing validator result both end in the generic
                        // rejection thrown after the CA and CRL checks.
                        if (certPath == null) {
                            break pathInvalid;
                        }
                        try {
                            // Validation reuses parameters, so it sees the same anchors, store and
                            // date setting as the build.
                            Object[] validateArgs = Reflect.args(certPath, parameters);
                            Method validate = Reflect.method(-4551442399490273868L, key);
                            CertPathValidatorResult validationResult;
                            try {
                                validationResult = (CertPathValidatorResult) validate.invoke(certPathValidatorProvider, validateArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (validationResult == null) {
                                break pathInvalid;
                            }
                        } catch (CertPathException ex) {
                            failure = ex;
                            break pathRejected;
                        }
                    } catch (CertPathException ex) {
                        try {
                            throw passThrough(ex);
                        } catch (CertPathException rethrown) {
                            failure = rethrown;
                            break pathRejected;
                        }
                    }
                    caChecked: {
                        boolean caCheckEnabled;
                        try {
                            if (false) {
                                throw (CertPathException) null;
                            }
                            // When this instance flag is false, the CA-name check is skipped and
                            // only the CRL check follows. When it is true, caFound starts false
                            // and must be set by a name match.
                            caCheckEnabled = Reflect.field(-4140285408717940574L, key).getBoolean(this);
                            if (flags == null) {
                                if (!caCheckEnabled) {
                                    break caChecked;
                                }
                                caCheckEnabled = false;
                            }
                        } catch (CertPathException ex) {
                            throw passThrough(ex);
                        }
                        // set once a signing CA certificate in the path carries the expected common name
                        boolean caFound = caCheckEnabled;
                        Object[] certificatesArgs = Reflect.noArgs();
                        Method getCertificates = Reflect.method(-4551170785593621865L, key);
                        List pathCertificateList;
                        try {
                            pathCertificateList = (List) getCertificates.invoke(certPath, certificatesArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        // Every certificate in the built path is examined, and a match does not
                        // stop the loop early. An empty path list leaves caFound false, and the
                        // call fails below.
                        Iterator iterator = pathCertificateList.iterator();
                        certificates: while (true) {
                            int hasNext = iterator.hasNext() ? 1 : 0;
                            nextCertificate: while (true) {
                                boolean found;
                                resultReady: {
                                    if (hasNext != 0) {
                                        Certificate pathCertificate = (Certificate) iterator.next();
                                        certificateDone: {
                                            Certificate candidate;
                                            x509Cast: {
                                                isX509: {
                                                    CertPathException castFailure;
                                                    try {
                                                        if (false) {
                                                            throw (CertPathException) null;
                                                        }
                                                        candidate = pathCertificate;
                                                        if (flags != null) {
                                                            break x509Cast;
                                                        }
                                                        try {
                                                            if (false) {
                                                                throw (CertPathException) null;
                                                            }
                                                            // Non-X.509 entries in the path are skipped without
                                                            // affecting caFound.
                                                            found = candidate instanceof X509Certificate;
                                                            if (flags == null) {
                                                                if (found) {
                                                                    break isX509;
                                                                }
                                                                break certificateDone;
                                                            }
                                                            break resultReady;
                                                        } catch (CertPathException ex) {
                                                            castFailure = ex;
                                                        }
                                                    } catch (CertPathException ex) {
                                                        try {
                                                            throw passThrough(ex);
                                                        } catch (CertPathException rethrown) {
                                                            castFailure = rethrown;
                                                        }
                                                    }
                                                    throw passThrough(castFailure);
                                                }
                                                candidate = pathCertificate;
                                            }
                                            X509Certificate x509Certificate = (X509Certificate) candidate;
                                            Object[] keyUsageArgs = Reflect.noArgs();
                                            Method getKeyUsage = Reflect.method(-4596930841233097918L, key);
                                            boolean[] keyUsage;
                                            try {
                                                keyUsage = (boolean[]) getKeyUsage.invoke(x509Certificate, keyUsageArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            int keyCertSign;
                                            keyUsageRead: {
                                                noKeyUsage: {
                                                    boolean[] usage;
                                                    try {
                                                        if (false) {
                                                            throw (CertPathException) null;
                                                        }
                                                        usage = keyUsage;
                                                        if (flags == null) {
                                                            if (usage == null) {
                                                                break noKeyUsage;
                                                            }
                                                            usage = keyUsage;
                                                        }
                                                    } catch (CertPathException ex) {
                                                        throw passThrough(ex);
                                                    }
                                                    try {
                                                        if (false) {
                                                            throw (CertPathException) null;
                                                        }
                                                        // Index 5 of the X.509 keyUsage bits is keyCertSign.
                                                        // A certificate without a key usage extension counts
                                                        // as not a certificate signer and is skipped.
                                                        keyCertSign = usage[5] ? 1 : 0;
                                                        if (flags != null) {
                                                            break keyUsageRead;
                                                        }
                                                        if (keyCertSign != 0) {
                                                            keyCertSign = 1;
                                                            break keyUsageRead;
                                                        }
                                                    } catch (CertPathException ex) {
                                                        throw passThrough(ex);
                                                    }
                                                }
                                                keyCertSign = 0;
                                            }
                                            int isCertSigner = keyCertSign;
                                            Object[] constraintsArgs = Reflect.noArgs();
                                            Method getBasicConstraints = Reflect.method(-4597041555224386416L, key);
                                            int pathLength;
                                            try {
                                                pathLength = (Integer) getBasicConstraints.invoke(x509Certificate, constraintsArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            int caValue;
                                            try {
                                                if (false) {
                                                    throw (CertPathException) null;
                                                }
                                                caValue = isCertSigner;
                                                if (flags == null) {
                                                    if (caValue == 0) {
                                                        break certificateDone;
                                                    }
                                                    // caValue becomes the basic-constraints value read
                                                    // below. A negative value skips the name check for
                                                    // this certificate.
                                                    caValue = pathLength;
                                                }
                                            } catch (CertPathException ex) {
                                                throw passThrough(ex);
                                            }
                                            if (caValue >= 0) {
                                                Object[] principalArgs = Reflect.noArgs();
                                                Method getPrincipal = Reflect.method(-4562494118313405748L, key);
                                                X500Principal principal;
                                                try {
                                                    principal = (X500Principal) getPrincipal.invoke(x509Certificate, principalArgs);
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                                // The subject principal is re-parsed from its DER
                                                // encoding into an X500Name so its RDNs can be read
                                                // by attribute type.
                                                Object[] encodedArgs = Reflect.args(principal.getEncoded());
                                                Method parseEncoded = Reflect.method(-4596811109272273448L, key);
                                                Object parsed;
                                                try {
                                                    parsed = parseEncoded.invoke(null, encodedArgs);
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                                Object[] nameArgs = Reflect.args(parsed);
                                                Method toX500Name = Reflect.method(-4562370201290090541L, key);
                                                X500Name subjectName;
                                                try {
                                                    subjectName = (X500Name) toX500Name.invoke(null, nameArgs);
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                                // Only RDNs of type BCStyle.CN are requested. A
                                                // subject with several common-name values has each
                                                // one compared.
                                                Object[] rdnArgs = Reflect.args(BCStyle.CN);
                                                Method getRdns = Reflect.method(-4596891295005186384L, key);
                                                RDN[] rdns;
                                                try {
                                                    rdns = (RDN[]) getRdns.invoke(subjectName, rdnArgs);
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                                int rdnCount = rdns.length;
                                                int rdnIndex = 0;
                                                rdnLoop: while (true) {
                                                    int position = rdnIndex;
                                                    positionLoop: while (position < rdnCount) {
                                                        RDN rdn = rdns[rdnIndex];
                                                        Object[] valuesArgs = Reflect.noArgs();
                                                        Method getTypesAndValues = Reflect.method(-4596676102190400917L, key);
                                                        AttributeTypeAndValue[] typesAndValues;
                                                        try {
                                                            typesAndValues = (AttributeTypeAndValue[]) getTypesAndValues.invoke(rdn,
                                                                    valuesArgs);
                                                        } catch (InvocationTargetException ex) {
                                                            throw ex.getTargetException();
                                                        }
                                                        int valueCount = typesAndValues.length;
                                                        hasNext = 0;
                                                        if (flags != null) {
                                                            continue nextCertificate;
                                                        }
                                                        int valueIndex = hasNext;
                                                        while (valueIndex < valueCount) {
                                                            AttributeTypeAndValue typeAndValue = typesAndValues[valueIndex];
                                                            Object[] valueArgs = Reflect.noArgs();
                                                            Method getValue = Reflect.method(-4596740616166068458L, key);
                                                            ASN1Encodable encodable;
                                                            try {
                                                                encodable = (ASN1Encodable) getValue.invoke(typeAndValue, valueArgs);
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                            valueDone: {
                                                                try {
                                                                    if (false) {
                                                                        throw (CertPathException) null;
                                                                    }
                                                                    if (flags != null) {
                                                                        break valueDone;
                                                                    }
                                                                    // Values that are not ASN1String cannot be compared
                                                                    // as text and leave caFound unchanged.
                                                                    position = encodable instanceof ASN1String ? 1
                                                                            : 0;
                                                                    if (flags != null) {
                                                                        continue positionLoop;
                                                                    }
                                                                } catch (CertPathException ex) {
                                                                    throw passThrough(ex);
                                                                }
                                                                nameChecked: {
                                                                    boolean equals;
                                                                    matchReady: {
                                                                        matched: {
                                                                            CertPathException matchFailure;
                                                                            try {
                                                                                if (position == 0) {
                                                                                    break nameChecked;
                                                                                }
                                                                                try {
                                                                                    String expected = decrypt(9568110 - (char) -18037,
                                                                                            9568110 - (char) -9100, (int) key);
                                                                                    ASN1String string = (ASN1String) encodable;
                                                                                    Object[] stringArgs = Reflect.noArgs();
                                                                                    Method getString = Reflect.method(-4596546406310052715L, key);
                                                                                    String actual;
                                                                                    try {
                                                                                        actual = (String) getString.invoke(string, stringArgs);
                                                                                    } catch (InvocationTargetException ex) {
                                                                                        throw ex.getTargetException();
                                                                                    }
                                                                                    // The comparison is exact and case-sensitive.
                                                                                    // caFound only ever turns true on a match; a later
                                                                                    // mismatch never resets it.
                                                                                    equals = expected.equals(actual);
                                                                                    if (flags == null) {
                                                                                        if (equals) {
                                                                                            break matched;
                                                                                        }
                                                                                        break nameChecked;
                                                                                    }
                                                                                    break matchReady;
                                                                                } catch (CertPathException ex) {
                                                                                    matchFailure = ex;
                                                                                }
                                                                            } catch (CertPathException ex) {
                                                                                try {
                                                                                    throw passThrough(ex);
                                                                                } catch (CertPathException rethrown) {
                                                                                    matchFailure = rethrown;
                                                                                }
                                                                            }
                                                                            throw passThrough(matchFailure);
                                                                        }
                                                                        equals = true;
                                                                    }
                                                                    caFound = equals;
                                                                }
                                                                valueIndex++;
                                                            }
                                                            if (flags != null) {
                                                                break;
                                                            }
                                                        }
                                                        rdnIndex++;
                                                        if (flags != null) {
                                                            break;
                                                        }
                                                        continue rdnLoop;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        if (flags == null) {
                                            break;
                                        }
                                    }
                                    found = caFound;
                                }
                                try {
                                    if (!found) {
                                        throw new CertPathException(decrypt(9568110 - (char) -18034, -9568110 - -(char) -28270, (int) key));
                                    }
                                    break certificates;
                                } catch (CertPathException ex) {
                                    throw passThrough(ex);
                                }
                            }
                        }
                    }
                    // Each CRL is checked against every certificate in the store set (the end
                    // certificate plus the kept issuers), not against the built path. An empty CRL
                    // collection returns the result with no revocation check.
                    Iterator crlIterator = crls.iterator();
                    crlLoop: while (true) {
                        boolean hasNext = crlIterator.hasNext();
                        crlCheck: while (hasNext) {
                            CRL crl = (CRL) crlIterator.next();
                            for (Certificate pathCertificate : (Set<Certificate>) pathCertificates) {
                                Object[] revokedArgs = Reflect.args(pathCertificate);
                                Method isRevoked = Reflect.method(-4551243513933093292L, key);
                                try {
                                    hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (flags != null) {
                                    continue crlCheck;
                                }
                                try {
                                    if (hasNext) {
                                        // One revoked entry fails the whole call, whichever CRL
                                        // lists it.
                                        throw new CertPathException(decrypt(9568110 - (char) -18035, -9568110 - -(char) -29951, (int) key));
                                    }
                                } catch (CertPathException ex) {
                                    throw passThrough(ex);
                                }
                                if (flags != null) {
                                    break;
                                }
                            }
                            if (flags == null) {
                                continue crlLoop;
                            }
                            break;
                        }
                        return new CertPathResult(endCertExpected, certPath);
                    }
                }
                try {
                    // Reached only when the builder returned no path or the validator returned no
                    // result.
                    throw new CertPathException(decrypt(9568110 - (char) -18036, -9568110 - -(char) -4207, (int) key));
                } catch (CertPathException ex) {
                    failure = ex;
                }
            }
            throw passThrough(failure);
        } catch (CertPathException ex) {
            // CertPathException passes through unchanged, so its message is not prefixed a second
            // time.
            throw ex;
        } catch (Throwable ex) {
            String message = ex.getMessage();
            // String concatenation turns a null message into the text "null" after the prefix. The
            // original throwable stays attached as the cause.
            throw new CertPathException(decrypt(9568110 - (char) -18064, -9568110 - -(char) -30044, (int) key) + message, ex);
        }
    }
}
