/*
 * buildCertPath parses the CRLs, trusted certificates and end certificate with one certificate
 * factory, builds a PKIX path from the end certificate to a trusted anchor with Bouncy Castle's
 * builder SPI, and validates it on the same parameters. It then applies an optional CA common-name
 * check and a CRL check. Library methods are resolved through Reflect with long identifiers, and
 * every invoke unwraps InvocationTargetException so that one outer handler reports failures.
 * Messages and parameter strings come from decrypt, which decodes entries of stringTable and
 * caches them in decodedStrings. joinBytes concatenates arrays with a decoded suffix, and
 * passThrough and rethrow$ support rethrowing.
 */
package com.jetbrains.codeWithMe.crypto;

import com.jetbrains.codeWithMe.model.Reflect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
    /**
     * Assigned once in the static initializer, before name and type, from the same hiddenString()
     * call.
     */
    private static final String internalName;
    public static final String name;
    public static final String type;
    /**
     * Final and set only by the constructor, so it stays fixed for the life of the instance.
     * buildCertPath takes its options from its arguments and from fields read through Reflect.
     */
    private final boolean strict;
    /**
     * One provider object per class. It is created when the class is initialized and shared by
     * every instance.
     */
    private static final BouncyCastleProvider provider;
    private static final String[] stringTable;
    // Parallel to stringTable: a null slot means that entry has not been decoded yet.
    private static final String[] decodedStrings;

    static {
        // Constructing a BouncyCastleProvider does not register it with java.security.Security. A
        // provider object therefore has to be passed explicitly wherever it is needed, as the
        // wrapper constructors in buildCertPath do with the one they read from a static field.
        provider = new BouncyCastleProvider();
        // The hidden string table came without its content; it stays empty.
        stringTable = new String[65536];
        // Both arrays have exactly 65536 slots, the full range of the 16-bit index that decrypt
        // computes, so every index it produces is in bounds for both tables.
        decodedStrings = new String[65536];
        internalName = hiddenString();
        name = hiddenString();
        type = hiddenString();
    }

    /**
     * The instance holds no per-call state. buildCertPath keeps everything it builds in local
     * variables and only reads instance fields, so one instance can run several builds in turn.
     */
    public CertificatePathBuilder(boolean strict) {
        this.strict = strict;
    }

    // The constants above are hidden strings; their text is not part of this source.
    private static String hiddenString() {
        throw new IllegalStateException("string is hidden");
    }

    /**
     * Returns the parsed end certificate and its built path, or throws CertPathException, and
     * never returns null. The end certificate must chain to one of the trusted certificates held
     * by this instance, either directly or through the untrusted issuers. checkLDAPData chooses
     * the date the checks use: false pins validation to the end certificate's notBefore, and true
     * checks the current time against its validity window. A null untrustedIssuerCertBytes fails
     * with NullPointerException at its isEmpty call, and that failure is reported as
     * CertPathException.
     */
    @NotNull
    public final CertPathResult buildCertPath(byte[] certBytes, Collection<byte[]> untrustedIssuerCertBytes, boolean checkLDAPData) throws CertPathException {
        // key is passed to every Reflect lookup in this method. Its int cast, which keeps the low
        // 32 bits, is the saltMix of every decrypt call here.
        long key = 132422422152116L;
        // flags steers most of the branches below. When it is null every check runs in full; when
        // it is non-null many branches exit early.
        String[] flags = CertPathResult.controlFlags();
        // One try covers the whole method. Any exception from parsing, reflection, casting or the
        // PKIX calls therefore ends in the two handlers at its end, and nothing else escapes.
        try {
            // factory parses every byte array below (CRLs, end certificate, trusted and issuer
            // certificates). Malformed input therefore fails inside a reflected call and is
            // wrapped by the final catch.
            Object[] factoryArgs = Reflect.args(decrypt(9568110 - (char) -18042, -9568110 - -(char) -7604, (int) key));
            // getInstance is invoked with a null target below, so the resolved method must be
            // static. An instance method would throw NullPointerException from invoke itself, and
            // the outer Throwable handler would wrap it.
            Method getInstance = Reflect.method(-4545330834593703660L, key);
            CertificateFactory factory;
            try {
                // The returned object is cast to CertificateFactory. A return of another type
                // fails with ClassCastException before any CRL is read.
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
            // The CRL bytes were read with get(this) just above. A null field makes the
            // ByteArrayInputStream constructor throw NullPointerException before this lookup runs.
            Method generateCrls = Reflect.method(-4551927053416212305L, key);
            Collection crls;
            try {
                // crls is kept unchanged until the revocation check at the end. Each entry is then
                // tested against the store certificates, after path building and the CA check have
                // passed.
                crls = (Collection) generateCrls.invoke(factory, crlArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // certBytes is wrapped without copying. A null certBytes throws NullPointerException
            // from the stream constructor, and the outer handler reports it.
            Object[] certArgs = Reflect.args(new ByteArrayInputStream(certBytes));
            // The same identifier is looked up again for each trusted and each untrusted issuer
            // certificate, so all three kinds of input are parsed by one method of factory.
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
            // The trusted certificate bytes come from an instance field, read as a collection of
            // byte arrays. A null field fails the enhanced for with NullPointerException. An empty
            // collection leaves trustAnchors empty, which fails later when the builder parameters
            // are created.
            for (byte[] trustedBytes : (Collection<byte[]>) Reflect.field(-4140387973347628891L, key).get(this)) {
                Object[] trustedArgs = Reflect.args(new ByteArrayInputStream(trustedBytes));
                // The method is looked up afresh on every iteration, with the identifier used for
                // the end certificate.
                Method generateTrusted = Reflect.method(-4551984800446104795L, key);
                Object trusted;
                try {
                    trusted = generateTrusted.invoke(factory, trustedArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // A trusted entry that parses to a certificate that is not X.509 fails this cast,
                // and the failure is wrapped as CertPathException.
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
            // The selector is filled before it reaches PKIXBuilderParameters, which stores a clone
            // of it. A later change to target would therefore not reach the parameters.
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
            // With flags null, condition ends up holding whether the untrusted issuer list is
            // empty. It then decides between the singleton store and the HashSet store.
            boolean condition;
            // The nested labeled blocks express the date handling as jumps. With flags null,
            // leaving dateChecked normally means the date rules passed, and control reaches the
            // issuer-list test at the end of storeSelection.
            storeSelection: {
                dateChecked: {
                    checkCurrentDate: {
                        dateConfigured: {
                            CertPathException failure;
                            try {
                                // A single false argument is passed to a boolean option setter of
                                // parameters. This happens before any date is chosen, in both
                                // checkLDAPData branches.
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
                                        // This getNotBefore is invoked on endCertExpected, so the
                                        // pinned date is the end certificate's own start. An
                                        // issuer in the path that is not yet valid at that instant
                                        // makes the build fail.
                                        Method getNotBefore = Reflect.method(-4551627197647006064L, key);
                                        Object notBefore;
                                        try {
                                            notBefore = getNotBefore.invoke(endCertExpected, notBeforeArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        Object[] dateArgs = Reflect.args(notBefore);
                                        // PKIXParameters keeps its own copy of a date it is given,
                                        // so later changes to the notBefore Date object would not
                                        // affect validation.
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
                            // Reached only when a CertPathException came out of the setup above.
                            // passThrough returns the same instance, so the caller sees the
                            // original exception.
                            throw passThrough(failure);
                        }
                        if (flags == null) {
                            break dateChecked;
                        }
                    }
                    // The current time is read once, so both bounds are compared with the same
                    // instant.
                    Date now = new Date();
                    // checkedDate is reused step by step. It holds notBefore first, then now, then
                    // notAfter, then now again, so the order of the assignments below matters.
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
                                            // notBefore is read here only to test it for null. The
                                            // comparison below reads it again from the
                                            // certificate.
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
                                                    // From here checkedDate is the current time captured
                                                    // above, and the lower-bound comparison uses it.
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
                                                                // This exception is caught just below, stored in
                                                                // failure, and rethrown unchanged once control
                                                                // leaves notBeforeFailed.
                                                                throw new CertPathException(decrypt(9568110 - (char) -18043,
                                                                        9568110 - (char) -14193, (int) key));
                                                            }
                                                            // A passed lower bound leaves loadNotAfter. The read
                                                            // of notAfter follows the end of that block.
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
                            // Every lower-bound failure ends here. It then leaves the method
                            // through the outer CertPathException handler without a prefix.
                            throw passThrough(failure);
                        }
                        Object[] notAfterArgs = Reflect.noArgs();
                        Method getNotAfter = Reflect.method(-4554292765872865027L, key);
                        try {
                            // checkedDate briefly holds notAfter, which is tested only for null
                            // before it is replaced by now.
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
                            // The upper-bound test below compares now with a fresh read of
                            // notAfter, not with the value just tested for null.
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
                                // Thrown for an expired certificate. It is caught at once, stored
                                // in failure, and rethrown after the surrounding try.
                                throw new CertPathException(decrypt(9568110 - (char) -18040, -9568110 - -(char) -18558, (int) key));
                            }
                            // Leaving dateChecked normally goes on to the issuer-list test, so
                            // both date bounds passed before the store is chosen.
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
            // A raw Set that is either an immutable singleton holding only the end certificate, or
            // a HashSet of the end certificate plus the kept issuers.
            Set pathCertificates;
            storeFilled: {
                // condition still holds the isEmpty result set at the end of the date section.
                if (condition) {
                    // Collections.singleton is immutable; with flags null nothing below adds to
                    // it.
                    pathCertificates = Collections.singleton(endCertExpected);
                    if (flags == null) {
                        break storeFilled;
                    }
                }
                // The end certificate goes in first. An issuer whose encoding equals it is then
                // dropped by the HashSet as a duplicate.
                pathCertificates = new HashSet<>();
                pathCertificates.add(endCertExpected);
                // A null entry in the issuer list throws NullPointerException when its stream is
                // created, and that fails the whole call.
                for (byte[] issuerBytes : untrustedIssuerCertBytes) {
                    Object[] issuerArgs = Reflect.args(new ByteArrayInputStream(issuerBytes));
                    Method generateIssuer = Reflect.method(-4551984800446104795L, key);
                    Certificate issuer;
                    try {
                        // The issuer is cast only to Certificate. Any certificate type the factory
                        // produces is accepted into the store and into the CRL check.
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
                            // Issuers are added in iteration order, but the HashSet keeps no
                            // order. The builder picks issuers from the store by its own
                            // selection.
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
            // The store SPI is built directly from storeParameters rather than looked up by type,
            // so the build searches exactly the certificates in pathCertificates.
            CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(storeParameters);
            // The provider comes from a static field, so every instance builds with the same
            // provider object.
            Object[] storeArgs = Reflect.args(new CertStoreProvider(this, storeSpi, (BouncyCastleProvider) Reflect.field(-4140461085073943378L, key).get(null),
                    decrypt(9568110 - (char) -18041, -9568110 - -(char) -19308, (int) key), storeParameters));
            // storeArgs carries the CertStore wrapper, built with the shared provider, a type
            // string from decrypt and storeParameters. The method resolved here is invoked on
            // parameters with it.
            Method addCertStore = Reflect.method(-4551470751344663630L, key);
            try {
                addCertStore.invoke(parameters, storeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The builder and validator SPIs are constructed directly and wrapped, so these calls
            // do not go through the provider lookup of CertPathBuilder.getInstance or
            // CertPathValidator.getInstance.
            PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
            CertPathBuilderProvider certPathBuilderProvider = new CertPathBuilderProvider(this, builderSpi, (BouncyCastleProvider) Reflect.field(-4140461085073943378L, key).get(null),
                    decrypt(9568110 - (char) -18038, 9568110 - (char) -1938, (int) key));
            PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
            CertPathValidatorProvider certPathValidatorProvider = new CertPathValidatorProvider(this, validatorSpi, (BouncyCastleProvider) Reflect.field(-4140461085073943378L, key).get(null),
                    decrypt(9568110 - (char) -18039, 9568110 - (char) -19469, (int) key));
            Object[] buildArgs = Reflect.args(parameters);
            // build is invoked on the wrapper with the parameters object, which by now carries the
            // anchors, the target selector, the date setting and the store.
            Method build = Reflect.method(-4551561362396129609L, key);
            Object buildResult;
            try {
                // A builder that finds no path throws rather than returning. That exception comes
                // out of invoke wrapped, is unwrapped, and reaches the outer handler, which adds
                // the decoded prefix.
                buildResult = build.invoke(certPathBuilderProvider, buildArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] certPathArgs = Reflect.noArgs();
            Method getCertPath = Reflect.method(-4551377668633668403L, key);
            CertPath certPath;
            try {
                // A PKIX build result's path lists the certificates from the end certificate
                // towards the anchor and leaves out the trust anchor itself.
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
                                // A failed validation throws out of the invoke and reaches the
                                // outer handler with a prefix. It does not take the null-result
                                // branch below.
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
                    // With flags null this block runs the CA-name check only when the instance
                    // boolean read below is true. Otherwise it goes straight to the CRL check.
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
                        // The list comes from the built path, which leaves out the trust anchor. A
                        // matching common name carried only by an anchor therefore never satisfies
                        // this check.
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
                        // The loop is entered once per certificate. hasNext is recomputed from the
                        // iterator at the top of each pass, and the pass with no next element
                        // reaches the final caFound test.
                        certificates: while (true) {
                            int hasNext = iterator.hasNext() ? 1 : 0;
                            // With flags null, nextCertificate is left by the unlabeled break
                            // after each certificate, so it never repeats on its own.
                            nextCertificate: while (true) {
                                boolean found;
                                resultReady: {
                                    if (hasNext != 0) {
                                        // The iterator and the list are raw types, so each element
                                        // is cast to Certificate here.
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
                                            // Reached only after the instanceof test succeeded, so
                                            // with flags null this cast holds.
                                            X509Certificate x509Certificate = (X509Certificate) candidate;
                                            Object[] keyUsageArgs = Reflect.noArgs();
                                            Method getKeyUsage = Reflect.method(-4596930841233097918L, key);
                                            boolean[] keyUsage;
                                            try {
                                                // Key usage is read for every X.509 certificate in
                                                // the path, including the end certificate.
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
                                                        // A false bit falls out of this try and reaches the
                                                        // zero assignment after noKeyUsage.
                                                        if (keyCertSign != 0) {
                                                            keyCertSign = 1;
                                                            break keyUsageRead;
                                                        }
                                                    } catch (CertPathException ex) {
                                                        throw passThrough(ex);
                                                    }
                                                }
                                                // Reached when keyUsage was null or bit 5 was false.
                                                keyCertSign = 0;
                                            }
                                            int isCertSigner = keyCertSign;
                                            Object[] constraintsArgs = Reflect.noArgs();
                                            Method getBasicConstraints = Reflect.method(-4597041555224386416L, key);
                                            int pathLength;
                                            try {
                                                // Basic constraints are read for every X.509
                                                // certificate, even one already found not to sign
                                                // certificates. getBasicConstraints returns -1 for a
                                                // non-CA certificate and otherwise the path length
                                                // limit, with Integer.MAX_VALUE for no limit.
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
                                            // For example, a certificate with keyCertSign set and
                                            // path length 0 has caValue 0 and is name-checked. One
                                            // without the CA flag gives -1 and is skipped.
                                            if (caValue >= 0) {
                                                Object[] principalArgs = Reflect.noArgs();
                                                Method getPrincipal = Reflect.method(-4562494118313405748L, key);
                                                X500Principal principal;
                                                try {
                                                    // The principal is taken in its encoded form below,
                                                    // so the comparison does not depend on
                                                    // X500Principal's string formatting.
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
                                                    // The parse method is invoked statically on the DER
                                                    // bytes. A malformed encoding throws from the invoke
                                                    // and fails the whole call.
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
                                                // A name without common names gives an empty array.
                                                // rdnCount is then 0, and the certificate leaves
                                                // caFound unchanged.
                                                int rdnCount = rdns.length;
                                                int rdnIndex = 0;
                                                // Each pass reloads position from rdnIndex, because
                                                // position is reused inside the value loop to hold
                                                // the ASN1String test.
                                                rdnLoop: while (true) {
                                                    int position = rdnIndex;
                                                    // With flags null the condition is checked once per
                                                    // RDN, because the body always ends with continue
                                                    // rdnLoop. When rdnIndex reaches rdnCount the
                                                    // condition fails, and the break after the loop ends
                                                    // the walk.
                                                    positionLoop: while (position < rdnCount) {
                                                        // The RDN is picked by rdnIndex, not position, so
                                                        // the reused position value never chooses the RDN.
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
                                                        // hasNext is reused as a zero start value for
                                                        // valueIndex. The certificate loop recomputes
                                                        // hasNext from the iterator before it is read again.
                                                        hasNext = 0;
                                                        if (flags != null) {
                                                            continue nextCertificate;
                                                        }
                                                        int valueIndex = hasNext;
                                                        // Every pair of the RDN is compared, not only its CN
                                                        // pair. In a multi-valued RDN that contains a CN,
                                                        // another attribute's string value is compared too.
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
                                                                                    // The expected name is decoded only on the first
                                                                                    // call. Later calls return the cached interned
                                                                                    // string.
                                                                                    String expected = decrypt(9568110 - (char) -18037,
                                                                                            9568110 - (char) -9100, (int) key);
                                                                                    ASN1String string = (ASN1String) encodable;
                                                                                    Object[] stringArgs = Reflect.noArgs();
                                                                                    Method getString = Reflect.method(-4596546406310052715L, key);
                                                                                    String actual;
                                                                                    try {
                                                                                        // The value's text is compared with expected.equals,
                                                                                        // so a null result from getString simply never
                                                                                        // matches.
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
                                                        // Moves to the next CN RDN. continue rdnLoop then
                                                        // reloads position from it.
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
                                        // With flags null this unlabeled break leaves
                                        // nextCertificate and sends control back to the top of the
                                        // certificates loop for the next element.
                                        if (flags == null) {
                                            break;
                                        }
                                    }
                                    // Reached only when the iterator is exhausted, and found then
                                    // equals caFound.
                                    found = caFound;
                                }
                                try {
                                    if (!found) {
                                        // Thrown when no certificate in the path produced a match.
                                        // It goes straight to the outer CertPathException handler,
                                        // so the CRL check does not run.
                                        throw new CertPathException(decrypt(9568110 - (char) -18034, -9568110 - -(char) -28270, (int) key));
                                    }
                                    // After a match the certificates loop ends, and control falls
                                    // through to the CRL check.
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
                    // Each pass takes one CRL. continue crlLoop re-reads hasNext from the
                    // iterator, and the pass that finds it empty skips crlCheck and returns.
                    crlLoop: while (true) {
                        boolean hasNext = crlIterator.hasNext();
                        // Inside this loop hasNext also serves as the revocation flag. Its value
                        // after the inner for is not used, because crlLoop reads it again.
                        crlCheck: while (hasNext) {
                            CRL crl = (CRL) crlIterator.next();
                            // pathCertificates always holds the end certificate, so each CRL is
                            // tested at least once.
                            for (Certificate pathCertificate : (Set<Certificate>) pathCertificates) {
                                Object[] revokedArgs = Reflect.args(pathCertificate);
                                Method isRevoked = Reflect.method(-4551243513933093292L, key);
                                try {
                                    // The unboxed result means that this certificate is revoked by
                                    // this CRL.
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
                            // Goes back for the next CRL once every store certificate has passed
                            // this one.
                            if (flags == null) {
                                continue crlLoop;
                            }
                            break;
                        }
                        // The only successful exit. It is reached when every CRL has been tested,
                        // or at once when crls is empty, and it pairs the parsed end certificate
                        // with the path from the builder.
                        return new CertPathResult(endCertExpected, certPath);
                    }
                }
                // The generic rejection is created, caught at once and stored in failure, then
                // rethrown after the pathRejected block.
                try {
                    // Reached only when the builder returned no path or the validator returned no
                    // result.
                    throw new CertPathException(decrypt(9568110 - (char) -18036, -9568110 - -(char) -4207, (int) key));
                } catch (CertPathException ex) {
                    failure = ex;
                }
            }
            // Every rejection recorded in failure leaves here. passThrough keeps the same
            // instance, so the outer CertPathException handler rethrows it without a prefix.
            throw passThrough(failure);
        } catch (CertPathException ex) {
            // CertPathException passes through unchanged, so its message is not prefixed a second
            // time.
            throw ex;
        } catch (Throwable ex) {
            // ex may be an unwrapped target exception, a ClassCastException from one of the casts,
            // or a library exception such as one from the PKIXBuilderParameters constructor. Each
            // keeps its own message after the prefix.
            String message = ex.getMessage();
            // String concatenation turns a null message into the text "null" after the prefix. The
            // original throwable stays attached as the cause.
            throw new CertPathException(decrypt(9568110 - (char) -18064, -9568110 - -(char) -30044, (int) key) + message, ex);
        }
    }

  /**
   * Concatenates the arrays in the collection's iteration order, then appends one fixed decoded
   * string as UTF-8. An empty collection yields just that suffix. A null element fails in write
   * with a NullPointerException.
   */
  private static byte[] joinBytes(Collection<byte[]> collection) {
    // Only the int cast of key is used, as decrypt's saltMix.
    long key = 103806566906833L;
    try {
      // write(byte[]) is the OutputStream form and is declared with IOException, which is why the
      // catch exists. A ByteArrayOutputStream target does not raise it.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (byte[] bytes : collection) {
        out.write(bytes);
      }
      // The cast keeps only the low 32 bits of key. The two subtractions are plain int arithmetic,
      // and decrypt folds both results down to 16 bits.
      out.write(decrypt(-1502324340 - 7154, -1502324340 - 16285, (int)key).getBytes(StandardCharsets.UTF_8));
      // toByteArray returns a new array, so the caller owns the result.
      return out.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException(e);
    } }
  /**
   * Returns its argument unchanged.
   */
  private static Exception passThrough(final Exception exception) {
    // Because the same object comes back, throw passThrough(e) rethrows e itself. The surrounding
    // catch blocks therefore store and rethrow the original instance.
    return exception;
  }

  // Decodes the obfuscated string constant selected by the arguments and caches it.
  private static String decrypt(int coordinateIndex, int defaultValue, int saltMix) {
    // Only the low 16 bits survive, so the index is always 0..65535. Both tables must be at least
    // that long, or the lookup throws ArrayIndexOutOfBoundsException.
    int stackKey = (coordinateIndex ^ saltMix ^ 0xffff865a) & 0xffff;
    // On a cache hit the filled slot is returned without reading stringTable again.
    if (decodedStrings[stackKey] != null) {
      return decodedStrings[stackKey];
    }

    // A null table entry throws NullPointerException here. An empty entry throws
    // ArrayIndexOutOfBoundsException on the read of activeChars[0] below.
    char[] activeChars = stringTable[stackKey].toCharArray();
    // Chosen once per string, keyOffset then seeds both key streams.
    int keyOffset;
    // The low byte of the first stored char selects the offset. Cases cover 0..254, and the
    // default handles the only remaining value, 255. Every char is decoded, the first one
    // included, so its stored value picks the offset before it is itself decoded.
    switch ((activeChars[0] & 255)) {
      // Each case only assigns keyOffset and breaks, with no fall-through between cases.
      case 0: {
        keyOffset = 83;
        break;
      }
      case 1: {
        keyOffset = 169;
        break;
      }
      case 2: {
        keyOffset = 128;
        break;
      }
      case 3: {
        keyOffset = 58;
        break;
      }
      case 4: {
        keyOffset = 110;
        break;
      }
      case 5: {
        keyOffset = 198;
        break;
      }
      case 6: {
        keyOffset = 37;
        break;
      }
      case 7: {
        keyOffset = 132;
        break;
      }
      case 8: {
        keyOffset = 229;
        break;
      }
      case 9: {
        keyOffset = 152;
        break;
      }
      case 10: {
        keyOffset = 13;
        break;
      }
      case 11: {
        keyOffset = 218;
        break;
      }
      case 12: {
        keyOffset = 39;
        break;
      }
      case 13: {
        keyOffset = 130;
        break;
      }
      case 14: {
        keyOffset = 246;
        break;
      }
      case 15: {
        keyOffset = 158;
        break;
      }
      case 16: {
        keyOffset = 29;
        break;
      }
      case 17: {
        keyOffset = 240;
        break;
      }
      case 18: {
        keyOffset = 159;
        break;
      }
      case 19: {
        keyOffset = 209;
        break;
      }
      case 20: {
        keyOffset = 157;
        break;
      }
      case 21: {
        keyOffset = 19;
        break;
      }
      case 22: {
        keyOffset = 177;
        break;
      }
      case 23: {
        keyOffset = 76;
        break;
      }
      case 24: {
        keyOffset = 138;
        break;
      }
      case 25: {
        keyOffset = 166;
        break;
      }
      case 26: {
        keyOffset = 49;
        break;
      }
      case 27: {
        keyOffset = 81;
        break;
      }
      case 28: {
        keyOffset = 116;
        break;
      }
      case 29: {
        keyOffset = 186;
        break;
      }
      case 30: {
        keyOffset = 102;
        break;
      }
      case 31: {
        keyOffset = 160;
        break;
      }
      case 32: {
        keyOffset = 43;
        break;
      }
      case 33: {
        keyOffset = 243;
        break;
      }
      case 34: {
        keyOffset = 136;
        break;
      }
      case 35: {
        keyOffset = 57;
        break;
      }
      case 36: {
        keyOffset = 224;
        break;
      }
      case 37: {
        keyOffset = 2;
        break;
      }
      case 38: {
        keyOffset = 75;
        break;
      }
      case 39: {
        keyOffset = 44;
        break;
      }
      case 40: {
        keyOffset = 252;
        break;
      }
      case 41: {
        keyOffset = 82;
        break;
      }
      case 42: {
        keyOffset = 172;
        break;
      }
      case 43: {
        keyOffset = 142;
        break;
      }
      case 44: {
        keyOffset = 176;
        break;
      }
      case 45: {
        keyOffset = 86;
        break;
      }
      case 46: {
        keyOffset = 53;
        break;
      }
      case 47: {
        keyOffset = 233;
        break;
      }
      case 48: {
        keyOffset = 180;
        break;
      }
      case 49: {
        keyOffset = 42;
        break;
      }
      case 50: {
        keyOffset = 239;
        break;
      }
      case 51: {
        keyOffset = 175;
        break;
      }
      case 52: {
        keyOffset = 129;
        break;
      }
      case 53: {
        keyOffset = 73;
        break;
      }
      case 54: {
        keyOffset = 98;
        break;
      }
      case 55: {
        keyOffset = 223;
        break;
      }
      case 56: {
        keyOffset = 52;
        break;
      }
      case 57: {
        keyOffset = 210;
        break;
      }
      case 58: {
        keyOffset = 117;
        break;
      }
      case 59: {
        keyOffset = 232;
        break;
      }
      case 60: {
        keyOffset = 59;
        break;
      }
      case 61: {
        keyOffset = 254;
        break;
      }
      case 62: {
        keyOffset = 115;
        break;
      }
      case 63: {
        keyOffset = 125;
        break;
      }
      case 64: {
        keyOffset = 63;
        break;
      }
      case 65: {
        keyOffset = 50;
        break;
      }
      case 66: {
        keyOffset = 16;
        break;
      }
      case 67: {
        keyOffset = 17;
        break;
      }
      case 68: {
        keyOffset = 151;
        break;
      }
      case 69: {
        keyOffset = 112;
        break;
      }
      case 70: {
        keyOffset = 248;
        break;
      }
      case 71: {
        keyOffset = 41;
        break;
      }
      case 72: {
        keyOffset = 253;
        break;
      }
      case 73: {
        keyOffset = 93;
        break;
      }
      case 74: {
        keyOffset = 215;
        break;
      }
      case 75: {
        keyOffset = 80;
        break;
      }
      case 76: {
        keyOffset = 139;
        break;
      }
      case 77: {
        keyOffset = 119;
        break;
      }
      case 78: {
        keyOffset = 111;
        break;
      }
      case 79: {
        keyOffset = 191;
        break;
      }
      case 80: {
        keyOffset = 134;
        break;
      }
      case 81: {
        keyOffset = 33;
        break;
      }
      case 82: {
        keyOffset = 205;
        break;
      }
      case 83: {
        keyOffset = 187;
        break;
      }
      case 84: {
        keyOffset = 171;
        break;
      }
      case 85: {
        keyOffset = 194;
        break;
      }
      case 86: {
        keyOffset = 255;
        break;
      }
      case 87: {
        keyOffset = 237;
        break;
      }
      case 88: {
        keyOffset = 46;
        break;
      }
      case 89: {
        keyOffset = 208;
        break;
      }
      case 90: {
        keyOffset = 85;
        break;
      }
      case 91: {
        keyOffset = 106;
        break;
      }
      case 92: {
        keyOffset = 60;
        break;
      }
      case 93: {
        keyOffset = 87;
        break;
      }
      case 94: {
        keyOffset = 96;
        break;
      }
      case 95: {
        keyOffset = 9;
        break;
      }
      case 96: {
        keyOffset = 167;
        break;
      }
      case 97: {
        keyOffset = 79;
        break;
      }
      case 98: {
        keyOffset = 216;
        break;
      }
      case 99: {
        keyOffset = 107;
        break;
      }
      case 100: {
        keyOffset = 0;
        break;
      }
      case 101: {
        keyOffset = 217;
        break;
      }
      case 102: {
        keyOffset = 120;
        break;
      }
      case 103: {
        keyOffset = 92;
        break;
      }
      case 104: {
        keyOffset = 35;
        break;
      }
      case 105: {
        keyOffset = 61;
        break;
      }
      case 106: {
        keyOffset = 114;
        break;
      }
      case 107: {
        keyOffset = 230;
        break;
      }
      case 108: {
        keyOffset = 168;
        break;
      }
      case 109: {
        keyOffset = 67;
        break;
      }
      case 110: {
        keyOffset = 245;
        break;
      }
      case 111: {
        keyOffset = 161;
        break;
      }
      case 112: {
        keyOffset = 62;
        break;
      }
      case 113: {
        keyOffset = 195;
        break;
      }
      case 114: {
        keyOffset = 68;
        break;
      }
      case 115: {
        keyOffset = 71;
        break;
      }
      case 116: {
        keyOffset = 97;
        break;
      }
      case 117: {
        keyOffset = 241;
        break;
      }
      case 118: {
        keyOffset = 108;
        break;
      }
      case 119: {
        keyOffset = 179;
        break;
      }
      case 120: {
        keyOffset = 140;
        break;
      }
      case 121: {
        keyOffset = 228;
        break;
      }
      case 122: {
        keyOffset = 206;
        break;
      }
      case 123: {
        keyOffset = 118;
        break;
      }
      case 124: {
        keyOffset = 251;
        break;
      }
      case 125: {
        keyOffset = 84;
        break;
      }
      case 126: {
        keyOffset = 51;
        break;
      }
      case 127: {
        keyOffset = 225;
        break;
      }
      case 128: {
        keyOffset = 173;
        break;
      }
      case 129: {
        keyOffset = 197;
        break;
      }
      case 130: {
        keyOffset = 10;
        break;
      }
      case 131: {
        keyOffset = 150;
        break;
      }
      case 132: {
        keyOffset = 190;
        break;
      }
      case 133: {
        keyOffset = 247;
        break;
      }
      case 134: {
        keyOffset = 165;
        break;
      }
      case 135: {
        keyOffset = 69;
        break;
      }
      case 136: {
        keyOffset = 22;
        break;
      }
      case 137: {
        keyOffset = 144;
        break;
      }
      case 138: {
        keyOffset = 141;
        break;
      }
      case 139: {
        keyOffset = 201;
        break;
      }
      case 140: {
        keyOffset = 113;
        break;
      }
      case 141: {
        keyOffset = 203;
        break;
      }
      case 142: {
        keyOffset = 24;
        break;
      }
      case 143: {
        keyOffset = 27;
        break;
      }
      case 144: {
        keyOffset = 214;
        break;
      }
      case 145: {
        keyOffset = 32;
        break;
      }
      case 146: {
        keyOffset = 137;
        break;
      }
      case 147: {
        keyOffset = 147;
        break;
      }
      case 148: {
        keyOffset = 204;
        break;
      }
      case 149: {
        keyOffset = 14;
        break;
      }
      case 150: {
        keyOffset = 238;
        break;
      }
      case 151: {
        keyOffset = 249;
        break;
      }
      case 152: {
        keyOffset = 11;
        break;
      }
      case 153: {
        keyOffset = 211;
        break;
      }
      case 154: {
        keyOffset = 20;
        break;
      }
      case 155: {
        keyOffset = 34;
        break;
      }
      case 156: {
        keyOffset = 162;
        break;
      }
      case 157: {
        keyOffset = 226;
        break;
      }
      case 158: {
        keyOffset = 242;
        break;
      }
      case 159: {
        keyOffset = 163;
        break;
      }
      case 160: {
        keyOffset = 7;
        break;
      }
      case 161: {
        keyOffset = 185;
        break;
      }
      case 162: {
        keyOffset = 89;
        break;
      }
      case 163: {
        keyOffset = 227;
        break;
      }
      case 164: {
        keyOffset = 143;
        break;
      }
      case 165: {
        keyOffset = 47;
        break;
      }
      case 166: {
        keyOffset = 153;
        break;
      }
      case 167: {
        keyOffset = 135;
        break;
      }
      case 168: {
        keyOffset = 155;
        break;
      }
      case 169: {
        keyOffset = 122;
        break;
      }
      case 170: {
        keyOffset = 183;
        break;
      }
      case 171: {
        keyOffset = 124;
        break;
      }
      case 172: {
        keyOffset = 126;
        break;
      }
      case 173: {
        keyOffset = 146;
        break;
      }
      case 174: {
        keyOffset = 154;
        break;
      }
      case 175: {
        keyOffset = 178;
        break;
      }
      case 176: {
        keyOffset = 74;
        break;
      }
      case 177: {
        keyOffset = 78;
        break;
      }
      case 178: {
        keyOffset = 100;
        break;
      }
      case 179: {
        keyOffset = 220;
        break;
      }
      case 180: {
        keyOffset = 244;
        break;
      }
      case 181: {
        keyOffset = 196;
        break;
      }
      case 182: {
        keyOffset = 133;
        break;
      }
      case 183: {
        keyOffset = 36;
        break;
      }
      case 184: {
        keyOffset = 101;
        break;
      }
      case 185: {
        keyOffset = 202;
        break;
      }
      case 186: {
        keyOffset = 104;
        break;
      }
      case 187: {
        keyOffset = 131;
        break;
      }
      case 188: {
        keyOffset = 182;
        break;
      }
      case 189: {
        keyOffset = 148;
        break;
      }
      case 190: {
        keyOffset = 236;
        break;
      }
      case 191: {
        keyOffset = 12;
        break;
      }
      case 192: {
        keyOffset = 21;
        break;
      }
      case 193: {
        keyOffset = 213;
        break;
      }
      case 194: {
        keyOffset = 95;
        break;
      }
      case 195: {
        keyOffset = 88;
        break;
      }
      case 196: {
        keyOffset = 184;
        break;
      }
      case 197: {
        keyOffset = 54;
        break;
      }
      case 198: {
        keyOffset = 90;
        break;
      }
      case 199: {
        keyOffset = 127;
        break;
      }
      case 200: {
        keyOffset = 103;
        break;
      }
      case 201: {
        keyOffset = 3;
        break;
      }
      case 202: {
        keyOffset = 23;
        break;
      }
      case 203: {
        keyOffset = 231;
        break;
      }
      case 204: {
        keyOffset = 94;
        break;
      }
      case 205: {
        keyOffset = 207;
        break;
      }
      case 206: {
        keyOffset = 222;
        break;
      }
      case 207: {
        keyOffset = 109;
        break;
      }
      case 208: {
        keyOffset = 15;
        break;
      }
      case 209: {
        keyOffset = 25;
        break;
      }
      case 210: {
        keyOffset = 91;
        break;
      }
      case 211: {
        keyOffset = 6;
        break;
      }
      case 212: {
        keyOffset = 121;
        break;
      }
      case 213: {
        keyOffset = 1;
        break;
      }
      case 214: {
        keyOffset = 55;
        break;
      }
      case 215: {
        keyOffset = 8;
        break;
      }
      case 216: {
        keyOffset = 234;
        break;
      }
      case 217: {
        keyOffset = 212;
        break;
      }
      case 218: {
        keyOffset = 199;
        break;
      }
      case 219: {
        keyOffset = 181;
        break;
      }
      case 220: {
        keyOffset = 77;
        break;
      }
      case 221: {
        keyOffset = 66;
        break;
      }
      case 222: {
        keyOffset = 193;
        break;
      }
      case 223: {
        keyOffset = 170;
        break;
      }
      case 224: {
        keyOffset = 56;
        break;
      }
      case 225: {
        keyOffset = 31;
        break;
      }
      case 226: {
        keyOffset = 192;
        break;
      }
      case 227: {
        keyOffset = 189;
        break;
      }
      case 228: {
        keyOffset = 72;
        break;
      }
      case 229: {
        keyOffset = 48;
        break;
      }
      case 230: {
        keyOffset = 188;
        break;
      }
      case 231: {
        keyOffset = 40;
        break;
      }
      case 232: {
        keyOffset = 26;
        break;
      }
      case 233: {
        keyOffset = 45;
        break;
      }
      case 234: {
        keyOffset = 164;
        break;
      }
      case 235: {
        keyOffset = 235;
        break;
      }
      case 236: {
        keyOffset = 149;
        break;
      }
      case 237: {
        keyOffset = 145;
        break;
      }
      case 238: {
        keyOffset = 64;
        break;
      }
      case 239: {
        keyOffset = 99;
        break;
      }
      case 240: {
        keyOffset = 38;
        break;
      }
      case 241: {
        keyOffset = 70;
        break;
      }
      case 242: {
        keyOffset = 174;
        break;
      }
      case 243: {
        keyOffset = 105;
        break;
      }
      case 244: {
        keyOffset = 65;
        break;
      }
      case 245: {
        keyOffset = 200;
        break;
      }
      case 246: {
        keyOffset = 156;
        break;
      }
      case 247: {
        keyOffset = 219;
        break;
      }
      case 248: {
        keyOffset = 4;
        break;
      }
      case 249: {
        keyOffset = 5;
        break;
      }
      case 250: {
        keyOffset = 18;
        break;
      }
      case 251: {
        keyOffset = 28;
        break;
      }
      case 252: {
        keyOffset = 221;
        break;
      }
      case 253: {
        keyOffset = 123;
        break;
      }
      case 254: {
        keyOffset = 250;
        break;
      }
      default: {
        keyOffset = 30;
        break;
      }
    }
    // The low byte of support seeds the even-position key and the high byte seeds the odd-position
    // key. Bits above 16 are dropped.
    int support = defaultValue ^ saltMix;
    int topSpin = (support & 255) - keyOffset;
    // Wraps the difference back into 0..255. For example, support 0x1234 with keyOffset 30 gives
    // 52 - 30 = 22.
    if (topSpin < 0) topSpin += 256;
    int accumulator = ((support & 65535) >>> 8) - keyOffset;
    // With the same example, the high byte 18 - 30 = -12 becomes 244.
    if (accumulator < 0) accumulator += 256;
    // Even and odd positions use two independent key streams. The order of characters matters,
    // because each stream's next key depends on the chars already decoded at its parity.
    for (int index = 0; index < activeChars.length; ++index) {
      // Indexes 0, 2, 4 and so on use topSpin, and indexes 1, 3, 5 and so on use accumulator. A
      // one-char string therefore never uses accumulator.
      if (index % 2 == 0) {
        // Only the low 8 bits of the char change, since the key is always 0..255. Chars above 255
        // keep their high byte.
        activeChars[index] ^= topSpin;
        // On an 8-bit value this is a rotate right by 3 once the mask below is applied. For
        // example, 1 becomes 32 and 8 becomes 1.
        topSpin = (topSpin >>> 3 | topSpin << 5);
        // The decoded char, not the stored one, feeds the next key. Changing one stored char
        // therefore changes every later char at the same parity.
        topSpin ^= activeChars[index];
        // Keeps the key in 0..255, because the left shift and the XOR with a full char can set
        // higher bits.
        topSpin &= 255;
      } else {
        // Odd positions use accumulator in the same way that even positions use topSpin.
        activeChars[index] ^= accumulator;
        // Same rotate as the even stream, applied to the odd-position key.
        accumulator = (accumulator >>> 3 | accumulator << 5);
        // As on the even side, the decoded char, not the stored one, feeds the next odd-position
        // key.
        accumulator ^= activeChars[index];
        accumulator &= 255;
      }
    }
    // toCharArray gave a fresh array and new String copies it, so decoding never alters
    // stringTable.
    String decoded = new String(activeChars);
    // Interning makes equal decoded constants share one instance across the program, and the
    // cached slot holds that instance. The result depends only on the table entry and defaultValue
    // ^ saltMix, so two threads decoding the same slot at once store equal strings.
    decodedStrings[stackKey] = decoded.intern();
    // Returning the slot rather than the local gives callers the interned instance just stored.
    return decodedStrings[stackKey];
  }

  /**
   * Throws its argument without the compiler requiring a throws clause for checked types, because
   * the cast to T is erased. It never returns normally. The RuntimeException return type lets
   * callers write "throw rethrow$(e)" so the compiler sees the path end.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable exception) throws T {
    // For example, passing an IOException throws that same IOException, unwrapped, from a caller
    // that declares no IOException.
    throw((T)exception);
  }
}
