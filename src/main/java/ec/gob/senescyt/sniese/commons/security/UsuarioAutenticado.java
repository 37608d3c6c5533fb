package ec.gob.senescyt.sniese.commons.security;

/**
 * Esta clase contiene las credenciales de cada uno de los usuarios
 * logueados dentro del sistema
 * 
 *
 */
public class UsuarioAutenticado implements Usuario {

    /**
     * Fixed once built. SeguridadRealm fills the name from the verification response body and the
     * credential from the token.
     */
    private final String nombreUsuario;
    private final String credencial;
    
    public UsuarioAutenticado(final String nombreUsuario, final String credencial) {
        this.nombreUsuario = nombreUsuario;
        this.credencial = credencial;
    }
    
    @Override
    public String getNombreUsuario() {
        return nombreUsuario;
    }

    @Override
    public String getCredencial() {
        return credencial;
    }
    
}
