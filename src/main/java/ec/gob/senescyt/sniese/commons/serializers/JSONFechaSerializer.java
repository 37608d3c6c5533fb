package ec.gob.senescyt.sniese.commons.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import ec.gob.senescyt.sniese.commons.Constantes;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Esta clase serializa una fecha DateTime como texto
 * con el formato yyyy-MM-dd en UTC.
 * 
 *
 */
public class JSONFechaSerializer extends JsonSerializer<DateTime> {

    /**
     * Converting to UTC can change the calendar day: an instant at 23:30 in UTC-5 is 04:30 the
     * next day in UTC.
     */
    DateTimeFormatter fmt = DateTimeFormat.forPattern(Constantes.DATE_FORMAT).withZone(DateTimeZone.UTC);

    @Override
    public void serialize(DateTime date, JsonGenerator gen, SerializerProvider serializer) throws IOException {
        // Jackson serializer writing a DateTime as a JSON string in the Constantes date pattern,
        // always rendered in UTC.
        gen.writeString(date.toString(fmt));
    }
    
}
