/*
 * Immutable holder of a text, a user name and a password, each set once by the constructor and
 * read back unchanged through its getter; Serializable, so the object can be written as one unit.
 */
package ec.gob.senescyt.sniese.commons.core;

import java.io.Serializable;

/**
 * Datos que se envían al servicio de firma digital para firmar un texto.
 */
public class InformacionFirma implements Serializable {

    private final String texto;
    private final String nombreUsuario;
    /**
     * No field is transient, so the password is written out with the rest when the object is
     * serialized.
     */
    private final String contrasenia;

    public InformacionFirma(String texto, String nombreUsuario, String contrasenia) {
        this.texto = texto;
        this.nombreUsuario = nombreUsuario;
        this.contrasenia = contrasenia;
    }

    public String getTexto() {
        return texto;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public String getContrasenia() {
        return contrasenia;
    }
}
