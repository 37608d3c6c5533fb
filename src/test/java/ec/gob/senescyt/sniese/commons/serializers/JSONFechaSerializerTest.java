/*
 * Serializes a Lista holding one unsaved Curso with Dropwizard's Jackson mapper and compares the
 * whole JSON text.
 */
package ec.gob.senescyt.sniese.commons.serializers;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;

import ec.gob.senescyt.sniese.commons.core.Lista;
import ec.gob.senescyt.sniese.commons.ejemplo.Curso;

import io.dropwizard.jackson.Jackson;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class JSONFechaSerializerTest {

    private static final ObjectMapper MAPPER = Jackson.newObjectMapper();

    @Test
    public void escribeLaFechaEnUtcDentroDeLaLista() throws Exception {
        // 22:00 at UTC-5 is 03:00 UTC on the following day, so the expected date is one day past
        // the local one, which shows the serializer writes the UTC date.
        DateTime nocheEnQuito = new DateTime(2026, 3, 2, 22, 0, DateTimeZone.forOffsetHours(-5));
        Lista<Curso> lista = new Lista<>(ImmutableList.of(new Curso("RED", "Redes", nocheEnQuito, null)));

        // The exact string also fixes the field order and shows that the null id and institucion
        // are written out rather than skipped.
        assertEquals("{\"elementos\":[{\"id\":null,\"codigo\":\"RED\",\"nombre\":\"Redes\",\"fechaInicio\":\"2026-03-03\",\"institucion\":null}]}",
                MAPPER.writeValueAsString(lista));
    }
}
