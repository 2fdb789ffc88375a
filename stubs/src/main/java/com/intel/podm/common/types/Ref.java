/* Stand-in for the client library's optional Redfish property. */
package com.intel.podm.common.types;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A property of a Redfish document: unassigned when the document lacks it, else assigned with its
 * value (null for a JSON null).
 */
@JsonDeserialize(using = Ref.Deserializer.class)
public final class Ref<T> {

    private static final Ref<?> UNASSIGNED = new Ref<>(false, null);

    private final boolean assigned;
    private final T value;

    private Ref(boolean assigned, T value) {
        this.assigned = assigned;
        this.value = value;
    }

    public static <T> Ref<T> of(T value) {
        return new Ref<>(true, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Ref<T> unassigned() {
        return (Ref<T>) UNASSIGNED;
    }

    public boolean isAssigned() {
        return assigned;
    }

    public T get() {
        if (!assigned) {
            throw new NoSuchElementException("The property is not assigned");
        }
        return value;
    }

    public void ifAssigned(Consumer<? super T> consumer) {
        if (assigned) {
            consumer.accept(value);
        }
    }

    public T orElse(T other) {
        return assigned ? value : other;
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        if (assigned) {
            return value;
        }
        throw exceptionSupplier.get();
    }

    /** Reads the value with the type that the Ref is declared with. */
    static class Deserializer extends JsonDeserializer<Ref<?>> implements ContextualDeserializer {

        private final JavaType valueType;

        Deserializer() {
            this(null);
        }

        private Deserializer(JavaType valueType) {
            this.valueType = valueType;
        }

        @Override
        public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) {
            return new Deserializer(ctxt.getContextualType().containedType(0));
        }

        @Override
        public Ref<?> deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
            return Ref.of(ctxt.readValue(parser, valueType));
        }

        @Override
        public Ref<?> getNullValue(DeserializationContext ctxt) {
            return Ref.of(null);
        }
    }
}
